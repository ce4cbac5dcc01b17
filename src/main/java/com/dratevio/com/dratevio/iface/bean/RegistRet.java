/*
 * BaseRet plus a userId string; LoginRet and RealNameRet build on it.
 */
package com.dratevio.com.dratevio.iface.bean;

public class RegistRet extends BaseRet {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
