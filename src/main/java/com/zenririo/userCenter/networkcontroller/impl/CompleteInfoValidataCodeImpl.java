/*
 * Success and failure callbacks for the complete-info code validation; failure carries a text.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface CompleteInfoValidataCodeImpl {
	//验证密码成功
	void onCompleteInfoValidataCodeImplSuccess();
	//验证密码失败
	void onCompleteInfoValidataCodeImplFail(String txt);

}
