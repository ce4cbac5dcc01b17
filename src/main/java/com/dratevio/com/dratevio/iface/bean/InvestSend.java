/*
 * Request bean naming who invests, in which project and how much: record id, user id, project id
 * and amount, all strings. Nothing here validates them, so empty or non-numeric amounts pass
 * through untouched.
 */
package com.dratevio.com.dratevio.iface.bean;

public class InvestSend {
    private String id;
    private String userId;
    private String projectId;
    private String investAmt;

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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getInvestAmt() {
        return investAmt;
    }

    public void setInvestAmt(String investAmt) {
        this.investAmt = investAmt;
    }
}
