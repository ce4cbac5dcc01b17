/*
 * Describes one investment project as plain String fields with getters and setters; no method
 * computes, converts or checks anything.
 */
package com.dratevio.com.dratevio.iface.bean;

public class Project {

    private String projectId;
    private String projectName;
    private String profit;
    private String borrowAmount;
    private String borrowedAmount;
    /**
     * Stored apart from borrowAmount and borrowedAmount; nothing keeps it equal to their
     * difference, e.g. values of 10000 and 4000 do not force 6000 here.
     */
    private String leftBorrowAmount;
    /**
     * A count held as text, so sorting by it as a String would put "10" before "9".
     */
    private String investedNum;
    /**
     * A String rather than a boolean, so callers must compare it against the exact text they
     * receive.
     */
    private String isFull;// 是否满额
    /**
     * Kept as raw text; this class does no date parsing.
     */
    private String beginInvestTime;


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getBorrowedAmount() {
        return borrowedAmount;
    }

    public void setBorrowedAmount(String borrowedAmount) {
        this.borrowedAmount = borrowedAmount;
    }

    public String getLeftBorrowAmount() {
        return leftBorrowAmount;
    }

    public void setLeftBorrowAmount(String leftBorrowAmount) {
        this.leftBorrowAmount = leftBorrowAmount;
    }

    public String getInvestedNum() {
        return investedNum;
    }

    public void setInvestedNum(String investedNum) {
        this.investedNum = investedNum;
    }

    public String getIsFull() {
        return isFull;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public String getBeginInvestTime() {
        return beginInvestTime;
    }

    public void setBeginInvestTime(String beginInvestTime) {
        this.beginInvestTime = beginInvestTime;
    }

}
