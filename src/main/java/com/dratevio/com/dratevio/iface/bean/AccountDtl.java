/*
 * One row of account history as a plain bean: operation type, amount, time and name. All are kept
 * as strings, amounts included, so any arithmetic needs parsing by the caller; DealHisRet holds a
 * list of these.
 */
package com.dratevio.com.dratevio.iface.bean;

public class AccountDtl {
    private String operateType;
    private String operateAmount;
    private String operateTime;
    private String operateName;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateAmount() {
        return operateAmount;
    }

    public void setOperateAmount(String operateAmount) {
        this.operateAmount = operateAmount;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
}
