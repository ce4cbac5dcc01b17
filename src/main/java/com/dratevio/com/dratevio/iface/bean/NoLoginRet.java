/*
 * Reply with its own status string, not BaseRet's, plus the acculateTransferAmt string; it has no
 * reason field.
 */
package com.dratevio.com.dratevio.iface.bean;

public class NoLoginRet {
    private String status;
    private String acculateTransferAmt;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcculateTransferAmt() {
        return acculateTransferAmt;
    }

    public void setAcculateTransferAmt(String acculateTransferAmt) {
        this.acculateTransferAmt = acculateTransferAmt;
    }
}
