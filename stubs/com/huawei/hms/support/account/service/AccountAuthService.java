/*
 * Stand-in for the HMS account sign-in service (com.huawei.hms.support.account.service.AccountAuthService),
 * which no registry here serves: this device's HMS account is signed in, so silentSignIn succeeds at once
 * with an authorization code (when the parameters ask for one). The code is the system property
 * "stubs.huawei.authcode", else a fresh random one; the backend stand-in maps any code to a Huawei account
 * (BackendServer.registerHuaweiCode names which). The interactive sign-in intent carries the code its
 * screen answers with, in the extra AccountAuthManager.EXTRA_AUTHORIZATION_CODE.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.UUID;

public class AccountAuthService {
    private final AccountAuthParams params;
    private boolean cancelled;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    private String newCode() {
        if (!params.isAuthorizationCodeRequested()) {
            return null;
        }
        String code = System.getProperty("stubs.huawei.authcode");
        return code == null || code.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : code;
    }

    public Task<AuthAccount> silentSignIn() {
        cancelled = false;
        return Tasks.fromResult(new AuthAccount(newCode()));
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(AccountAuthManager.ACTION_SIGN_IN);
        intent.putExtra(AccountAuthManager.EXTRA_AUTHORIZATION_CODE, newCode());
        return intent;
    }

    public Task<Void> cancelAuthorization() {
        cancelled = true;
        return Tasks.fromResult(null);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
