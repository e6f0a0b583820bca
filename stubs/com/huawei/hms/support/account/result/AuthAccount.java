/*
 * Stand-in for the signed-in HMS account (com.huawei.hms.support.account.result.AuthAccount), which no
 * registry here serves: it carries the authorization code the app hands to its server.
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public String toString() {
        return "AuthAccount{authorizationCode=" + (authorizationCode == null ? "null" : "***") + "}";
    }
}
