/*
 * Starts the account login flow from the activity currently on top, ignoring the string argument.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.support.account.login.AccountHelper

/**
 * 拉起登录授权
 */
internal object LaunchLoginRequest : (String) -> Unit {
    override fun invoke(it: String) {
        // Throws if there is no top activity or it is not an AppCompatActivity.
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        AccountHelper.launchLogin(
            topActivity,
            1
        )
    }
}
