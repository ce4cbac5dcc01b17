/*
 * Pairs a prize time with a prize amount, both kept as text, with plain accessors and no
 * validation.
 */
package com.dratevio.com.dratevio.iface.bean;

public class PrizeDtl {
    private String prizeTime;
    private String prizeAmt;

    public String getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }

    public String getPrizeAmt() {
        return prizeAmt;
    }

    public void setPrizeAmt(String prizeAmt) {
        this.prizeAmt = prizeAmt;
    }
}
