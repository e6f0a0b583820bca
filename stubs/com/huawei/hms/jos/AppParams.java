/*
 * Stand-in for the HMS joint-operations init parameters (com.huawei.hms.jos.AppParams), which no registry
 * here serves.
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    private final AccountAuthParams authParams;

    public AppParams(AccountAuthParams authParams) {
        this.authParams = authParams;
    }

    public AccountAuthParams getAuthParams() {
        return authParams;
    }
}
