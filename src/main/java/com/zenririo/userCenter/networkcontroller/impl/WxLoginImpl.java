/*
 * Callbacks for the Wx login: success, failure, and an expired login, the latter two with a code
 * and tip.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface WxLoginImpl {
	public void onWxLoginSuccess();
	public void onWxLoginFail(int code, String tip);
	public void onWxLoginOverdue(int code, String tip);   /* 登录过期 */
}
