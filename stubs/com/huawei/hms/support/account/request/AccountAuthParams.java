/*
 * Stand-in for the HMS account sign-in parameters (com.huawei.hms.support.account.request.AccountAuthParams),
 * which no registry here serves: whether the sign-in is to give an authorization code.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);

    private final boolean authorizationCode;

    AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public boolean isAuthorizationCodeRequested() {
        return authorizationCode;
    }
}
