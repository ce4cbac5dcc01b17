/*
 * Request bean with record id, user id and signFlag, all strings; nothing restricts signFlag's
 * values or gives any field a default, so unset ones read null.
 */
package com.dratevio.com.dratevio.iface.bean;

public class SignSend {
    private String id;
    private String userId;
    private String signFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }
}
