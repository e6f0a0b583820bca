package com.zenririo.tinmanserver.appParamService;

/**
 * Result of an app parameter lookup.
 */
public interface TinAppParamImpl {
	public void onGetParamsSuccess(String key, String value);

	public void onGetParamsFail(String key, String errMsg);
}
