/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: receives the SDK's JSON results.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
