/*
 * Success and failure callbacks, neither carrying data, for completing info from the parent center
 * view.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface ICompleteInfoForParentCenterViewImpl {
	
	void onCompleteInfoForParentCenterViewSuccess();
	void onCompleteInfoForParentCenterViewFailed();

}
