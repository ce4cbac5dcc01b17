/*
 * Request bean carrying a record id, the user id and withdrawAmt, all as strings; no field is
 * checked or formatted here, so unset ones read null.
 */
package com.dratevio.com.dratevio.iface.bean;

public class CashSend {
    private String id;
    private String userId;
    private String withdrawAmt;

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

    public String getWithdrawAmt() {
        return withdrawAmt;
    }

    public void setWithdrawAmt(String withdrawAmt) {
        this.withdrawAmt = withdrawAmt;
    }
}
