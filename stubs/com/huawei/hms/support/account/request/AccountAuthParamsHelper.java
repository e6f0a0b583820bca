/*
 * Stand-in for the HMS account parameter builder
 * (com.huawei.hms.support.account.request.AccountAuthParamsHelper), which no registry here serves.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean authorizationCode;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        this.authorizationCode = base != null && base.isAuthorizationCodeRequested();
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(authorizationCode);
    }
}
