/*
 * Adds a UserAccountBean to the status, reason and userId it inherits through RegistRet from
 * BaseRet.
 */
package com.dratevio.com.dratevio.iface.bean;

public class LoginRet extends RegistRet {
    private UserAccountBean userAccountBean;

    public UserAccountBean getUserAccountBean() {
        return userAccountBean;
    }

    public void setUserAccountBean(UserAccountBean userAccountBean) {
        this.userAccountBean = userAccountBean;
    }
}
