package com.zenririo.tinmanserver.userServer;

/**
 * Callbacks of the account login.
 */
public interface TinLoginImpl {
	public void onLoginSuccess();

	public void onLoginFail(String errorInfo);
}
