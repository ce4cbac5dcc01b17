/*
 * Request bean for registering: record id, user id, a check code and a login password, all
 * strings. It only holds values; no field is validated or given a default, so unset fields read
 * back as null.
 */
package com.dratevio.com.dratevio.iface.bean;

public class RegistSend {
    private String id;
    private String userId;
    private String checkcode;
    private String loginPassword;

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

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }
}
