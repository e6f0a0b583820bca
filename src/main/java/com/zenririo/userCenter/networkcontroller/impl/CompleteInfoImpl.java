/*
 * Callbacks reporting success or failure of completing user info, without any details.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface CompleteInfoImpl {
	//完善信息返回成功
	void onCompleteInfoSuccess();
	//完善信息返回失败
	void onCompleteInfoFail();

}
