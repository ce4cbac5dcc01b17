/*
 * Reply to a sign query with its own status string rather than BaseRet's, plus counts and amounts
 * for yesterday and today, an extra invest amount and a sign flag. Every value, counts included,
 * is a string, so callers parse before comparing or adding.
 */
package com.dratevio.com.dratevio.iface.bean;

public class SignQueryRet {
    private String status;
    /**
     * Counts kept as text compare wrongly: as strings "10" sorts before "9", so parse to a number
     * first.
     */
    private String yesterdaySignNum;
    private String yesterdayRedAmt;
    private String todaySignNum;
    private String yesterdayPrizeAmt;
    private String extraInvestAmt;
    /**
     * A string, not a boolean, so callers compare it as text rather than testing it directly.
     */
    private String isSign;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYesterdaySignNum() {
        return yesterdaySignNum;
    }

    public void setYesterdaySignNum(String yesterdaySignNum) {
        this.yesterdaySignNum = yesterdaySignNum;
    }

    public String getYesterdayRedAmt() {
        return yesterdayRedAmt;
    }

    public void setYesterdayRedAmt(String yesterdayRedAmt) {
        this.yesterdayRedAmt = yesterdayRedAmt;
    }

    public String getTodaySignNum() {
        return todaySignNum;
    }

    public void setTodaySignNum(String todaySignNum) {
        this.todaySignNum = todaySignNum;
    }

    public String getYesterdayPrizeAmt() {
        return yesterdayPrizeAmt;
    }

    public void setYesterdayPrizeAmt(String yesterdayPrizeAmt) {
        this.yesterdayPrizeAmt = yesterdayPrizeAmt;
    }

    public String getExtraInvestAmt() {
        return extraInvestAmt;
    }

    public void setExtraInvestAmt(String extraInvestAmt) {
        this.extraInvestAmt = extraInvestAmt;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
