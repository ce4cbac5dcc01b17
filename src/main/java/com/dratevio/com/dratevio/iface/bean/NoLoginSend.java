/*
 * Request bean holding only a record id, null until set.
 */
package com.dratevio.com.dratevio.iface.bean;

public class NoLoginSend {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
