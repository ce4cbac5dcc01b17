/*
 * Reply type with nothing beyond BaseRet's status and reason.
 */
package com.dratevio.com.dratevio.iface.bean;

public class MsgRet extends BaseRet {
}
