/*
 * Plain holder of five strings: an id, a user id, a password type, a password value and a check
 * code. Each is read and written only through its own getter and setter, with no checks. Every
 * field stays null until it is set.
 */
package com.dratevio.com.dratevio.iface.bean;

public class ChangeSend {
    private String id;
    private String userId;
    private String passwordType;
    /**
     * Holds the password value as a plain string, with no hashing or masking in this class.
     */
    private String changePassword;
    private String checkcode;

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

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public String getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(String changePassword) {
        this.changePassword = changePassword;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }
}
