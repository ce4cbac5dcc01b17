/*
 * Common reply shape, a status string and a reason string, which the field-less replies such as
 * CashRet and MsgRet inherit unchanged.
 */
package com.dratevio.com.dratevio.iface.bean;

public class BaseRet {
    private String status;
    private String reason;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
