/*
 * Callbacks for a password-setting operation; the failure callback passes a text describing the
 * problem.
 */
package com.zenririo.userCenter.networkcontroller.impl;

public interface SettingPasswordImpl {
	/**
	 * 操作成功回调函数
	 */
	public void onSetPasswordSuccess();
	/**
	 * 操作失败回调函数
	 * @param txt
	 */
	public void onSetPasswordFail(String txt);

}
