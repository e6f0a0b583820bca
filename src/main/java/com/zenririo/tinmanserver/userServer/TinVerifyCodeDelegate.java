package com.zenririo.tinmanserver.userServer;

/**
 * Callbacks of the verification-code requests (send a code, check a code).
 */
public interface TinVerifyCodeDelegate {
	public void onGetRegVerifyCodeSuccess();

	public void onGetRegVerifyCodeFaild();

	public void onValidatePhoneVerifyCodeSuccess();

	public void onValidatePhoneVerifyCodeFaild(String errorInfo);
}
