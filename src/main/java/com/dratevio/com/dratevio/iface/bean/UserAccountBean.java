/*
 * Holds one user's account figures. Index gets this bean from the login reply and stores it in
 * MainActivity.userAccountBean, where the other screens read it. Every field is a String, so
 * amounts and counts arrive as text, and any arithmetic needs the caller to parse them first.
 * Index shows yesterdayGains, yesterdayProfit, todayProfit and investingAmount, and uses idcard
 * and bankcard to pick which withdrawal step to open.
 */
package com.dratevio.com.dratevio.iface.bean;

public class UserAccountBean {

    /**
     * Amount fields keep the text exactly as received; no getter converts or validates it, so an
     * empty or null value goes straight to whatever displays it.
     */
    private String effectiveAmount;
    private String withdrawedAmount;
    private String lockedAmount;
    private String vipLevel;
    private String nextVipLevel;
    private String nextVipGains;
    private String acculateGains;
    private String invitedUserNum;
    private String userPoints;
    /**
     * Shown in Index's yesterdayamt view.
     */
    private String yesterdayGains;
    private String userName;
    /**
     * Shown in Index's todayamt view, both when the screen opens and after each successful
     * refresh.
     */
    private String investingAmount;
    private String todayProfit;
    private String yesterdayProfit;
    /**
     * Index treats null and "" alike as no bank card, which sends the user to the bind page
     * instead of Cash.
     */
    private String bankcard;
    /**
     * Null or empty sends Index's withdrawal tile to ShimingRZ before the bank-card check is
     * reached.
     */
    private String idcard;
    private String experienceAmount;

    public String getExperienceAmount() {
        return experienceAmount;
    }

    public void setExperienceAmount(String experienceAmount) {
        this.experienceAmount = experienceAmount;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getYesterdayGains() {
        return yesterdayGains;
    }
    public void setYesterdayGains(String yesterdayGains) {
        this.yesterdayGains = yesterdayGains;
    }

    public String getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }

    public String getInvestingAmount() {
        return investingAmount;
    }

    public void setInvestingAmount(String investingAmount) {
        this.investingAmount = investingAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }


    public String getAcculateGains() {
        return acculateGains;
    }

    public void setAcculateGains(String acculateGains) {
        this.acculateGains = acculateGains;
    }

    public String getEffectiveAmount() {
        return effectiveAmount;
    }

    public void setEffectiveAmount(String effectiveAmount) {
        this.effectiveAmount = effectiveAmount;
    }

    public String getWithdrawedAmount() {
        return withdrawedAmount;
    }

    public void setWithdrawedAmount(String withdrawedAmount) {
        this.withdrawedAmount = withdrawedAmount;
    }

    public String getLockedAmount() {
        return lockedAmount;
    }

    public void setLockedAmount(String lockedAmount) {
        this.lockedAmount = lockedAmount;
    }

    public String getNextVipLevel() {
        return nextVipLevel;
    }

    public void setNextVipLevel(String nextVipLevel) {
        this.nextVipLevel = nextVipLevel;
    }

    public String getNextVipGains() {
        return nextVipGains;
    }

    public void setNextVipGains(String nextVipGains) {
        this.nextVipGains = nextVipGains;
    }

    public String getInvitedUserNum() {
        return invitedUserNum;
    }

    public void setInvitedUserNum(String invitedUserNum) {
        this.invitedUserNum = invitedUserNum;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

}
