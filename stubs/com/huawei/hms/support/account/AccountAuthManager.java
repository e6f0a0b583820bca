/*
 * Stand-in for the HMS account entry point (com.huawei.hms.support.account.AccountAuthManager), which no
 * registry here serves. The interactive sign-in screen answers with the authorization code in the extra
 * EXTRA_AUTHORIZATION_CODE; an answer without one (or none at all) is the user cancelling, status 2012.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public final class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";
    static final int CANCELLED = 2012;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_AUTHORIZATION_CODE);
        if (code == null || code.isEmpty()) {
            return Tasks.fromException(new ApiException(new Status(CANCELLED, "sign in cancelled")));
        }
        return Tasks.fromResult(new AuthAccount(code));
    }
}
