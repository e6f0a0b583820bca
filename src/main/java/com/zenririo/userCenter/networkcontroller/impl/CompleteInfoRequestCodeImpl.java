/*
 * Success and failure callbacks for the complete-info code request; failure carries a text.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface CompleteInfoRequestCodeImpl {
	//请求密码返回成功
	void onCompleteInfoRequestCodeImplSuccess();
	//请求密码返回失败
	void onCompleteInfoRequestCodeImplFail(String txt);

}
