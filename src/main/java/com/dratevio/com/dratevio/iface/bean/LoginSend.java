/*
 * Request bean for logging in, holding a record id, user id, password and login type, all as
 * strings. The class gives loginType and every other field no default, so each stays null until a
 * caller sets it.
 */
package com.dratevio.com.dratevio.iface.bean;

public class LoginSend {
    private String id;
    private String userId;
    private String loginPassword;
    private String loginType;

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

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
