package com.dratevio.oc.http;

import java.util.LinkedHashMap;

/**
 * Http请求参数，按加入顺序以表单方式提交
 */
public class UrlParams extends LinkedHashMap<String, String> {

}
