/*
 * Extends BaseRet's status and reason with out_trade_no and ticket strings; ChargeRet nests one of
 * these instead of extending BaseRet itself.
 */
package com.dratevio.com.dratevio.iface.bean;

public class ChargeStatus extends BaseRet {
    private String out_trade_no;
    private String ticket;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
