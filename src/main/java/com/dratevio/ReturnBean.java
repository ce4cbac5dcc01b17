/*
 * Pairs a request string with its response string; both start null and change only through the
 * setters.
 */
package com.dratevio;

public class ReturnBean {
    private String reqStr;

    public String getReqStr() {
        return reqStr;
    }

    public void setReqStr(String reqStr) {
        this.reqStr = reqStr;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    private String resp;
}
