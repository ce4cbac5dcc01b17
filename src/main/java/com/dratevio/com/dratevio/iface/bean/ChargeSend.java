/*
 * Request bean with a record id, user id and chargeAmt, each a string; the amount is kept as text,
 * so its format is up to the caller.
 */
package com.dratevio.com.dratevio.iface.bean;

public class ChargeSend {
    private String id;
    private String userId;
    private String chargeAmt;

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

    public String getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {
        this.chargeAmt = chargeAmt;
    }
}
