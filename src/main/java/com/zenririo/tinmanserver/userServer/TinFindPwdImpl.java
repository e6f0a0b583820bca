package com.zenririo.tinmanserver.userServer;

/**
 * Callbacks of the find-password request.
 */
public interface TinFindPwdImpl {
	public void onFindPwdSuccess();

	public void onFindPwdFail(String errorMessage);
}
