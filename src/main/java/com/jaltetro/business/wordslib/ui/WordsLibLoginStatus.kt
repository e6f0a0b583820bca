/*
 * Reloads the words list after a login event reports success, but only when the view model has
 * flagged a pending refresh.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.support.account.login.LoginStatus

/**
 * 监听 登录状态
 */
internal suspend inline fun WordsLibActivity.onLoginStatus(status: LoginStatus) {
    if (viewModel.needRefresh && status.isLogin() && status.isSuccess()) {
        // Clearing the flag first makes later login events skip reloading until needRefresh is set
        // again.
        viewModel.needRefresh = false
        requestWordsList()
    }
}
