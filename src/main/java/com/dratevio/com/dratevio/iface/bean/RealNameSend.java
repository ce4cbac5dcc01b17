/*
 * Request bean with record id, user id, a user name and an ID card number, all strings. None is
 * checked or trimmed here, so the getters return exactly what was set, null included.
 */
package com.dratevio.com.dratevio.iface.bean;

public class RealNameSend {
    private String id;
    private String userId;
    private String userName;
    private String idCard;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
