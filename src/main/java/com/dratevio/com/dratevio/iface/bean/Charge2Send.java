/*
 * Holds the fields of a top-up request as Strings, each exposed through a getter and setter with
 * no checks.
 */
package com.dratevio.com.dratevio.iface.bean;

public class Charge2Send {
    private String id;
    private String userId;
    /**
     * The amount is kept as text, so no rounding or range check happens here.
     */
    private String chargeAmt;
    private String ticket;
    /**
     * Named in snake case; if Gson's default naming serializes it, the JSON key is exactly
     * "out_trade_no", so renaming the field changes the key.
     */
    private String out_trade_no;
    private String checkCode;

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

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
