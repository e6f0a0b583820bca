/*
 * Routes the user-info response: a success passes the data to loadUserInfo. A failure with code
 * BIZ_ERROR and subCode NOT_LOGIN_ERROR is logged, logs the account out and shows the Sherlock
 * dialog. Any other failure is only logged.
 */
package com.jaltetro.business.parentcenter.usercenter

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.parentcenter.network.UserSetInfo
import com.jaltetro.support.account.login.AccountHelper

import timber.log.Timber

/**
 * 处理用户信息响应
 */
internal fun UserCenterFragment.handleUserInfoResponse(wrapper: ResponseWrapper<UserSetInfo>) {
    if (wrapper.isSuccess()) {
        loadUserInfo(wrapper.data)
    } else {
        if (wrapper.code == "BIZ_ERROR" && wrapper.subCode == "NOT_LOGIN_ERROR") {
            Timber.e("用户信息获取失败：${wrapper.code}-${wrapper.subCode}")
            AccountHelper.logout()
            showSherlockDialog()
        } else {
            Timber.e("用户信息获取失败：${wrapper.code}-${wrapper.subCode}")
        }
    }
}
