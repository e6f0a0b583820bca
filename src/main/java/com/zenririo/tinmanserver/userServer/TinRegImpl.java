/*
 * Callback contract for a registration flow: reports whether a phone number or email is already
 * registered, success, or a failure message.
 */
package com.zenririo.tinmanserver.userServer;

/**
 * Tin注册回调
 * 
 * **/
public interface TinRegImpl {

	/**手机或者邮箱已经被注册过了**/
	public void onAccountExist(String msg);
	/**手机或者邮箱还没有被注册**/
	public void onAccountNotExist();


	public void onRegSuccess();

	public void onValidateOnPhoneRegNewAccount();

	/* 注册不成功*/
	public void onFail(String msg);
}
