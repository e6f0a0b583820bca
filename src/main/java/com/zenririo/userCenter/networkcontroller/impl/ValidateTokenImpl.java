package com.zenririo.userCenter.networkcontroller.impl;

/**
 * Result of a token validation: success, or failure with a code ("1" no account, "3" network or parse error).
 */
public interface ValidateTokenImpl {
	public void onValidateTokenSuccess(String message);
	public void onValidateTokenFail(String message);
}
