/*
 * Request bean carrying just a record id and a user id, both strings that stay null until set.
 */
package com.dratevio.com.dratevio.iface.bean;

public class MsgSend {
    private String id;
    private String userId;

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
}
