/*
 * Reply holding a status and a list of AccountDtl rows; it declares its own status instead of
 * extending BaseRet, so it has no reason field.
 */
package com.dratevio.com.dratevio.iface.bean;

import java.util.List;

public class DealHisRet {
    private String status;
    private List<AccountDtl> accountDtl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AccountDtl> getAccountDtl() {
        return accountDtl;
    }

    public void setAccountDtl(List<AccountDtl> accountDtl) {
        this.accountDtl = accountDtl;
    }
}
