/*
 * Opens login from the current top activity.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.support.account.login.AccountHelper

internal object LaunchLoginAction : () -> Unit {
    override fun invoke() {
        // The top activity must be an AppCompatActivity, else the cast throws.
        AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity, 1)
    }
}
