/*
 * Unlike BaseRet replies, status and reason sit one level down, inside the wrapped ChargeStatus.
 */
package com.dratevio.com.dratevio.iface.bean;

public class ChargeRet {
    private ChargeStatus chargeStatus;

    public ChargeStatus getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(ChargeStatus chargeStatus) {
        this.chargeStatus = chargeStatus;
    }
}
