/*
 * Reply with its own status string and a list of Project entries; it does not extend BaseRet, so
 * there is no reason field.
 */
package com.dratevio.com.dratevio.iface.bean;

import java.util.List;

public class ProjectRet {
    private String status;
    private List<Project> project;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Project> getProject() {
        return project;
    }

    public void setProject(List<Project> project) {
        this.project = project;
    }
}
