/*
 * Callbacks reporting whether binding an account succeeded, or failed with a message.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface BindingAccount {
	//绑定成功
	void onBindingSuccess();
	//绑定失败
	void onBindFail(String txt);
}
