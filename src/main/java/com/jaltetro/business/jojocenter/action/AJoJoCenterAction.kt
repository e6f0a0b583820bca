/*
 * Gates an ad click before running the subclass's onAdAction. If the ad's enable_login flag is set
 * and no user is logged in, it opens login on the top activity and stops, so the action does not
 * run on this click. If enable_parent_controller is set, the action and callback run only from the
 * parent verification dialog's block. Otherwise both run at once.
 */
package com.jaltetro.business.jojocenter.action

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.ad.action.IAdAction

/**
 * 叫叫学院操作建模
 */
abstract class AJoJoCenterAction(private val ad: JsonObject) : IAdAction {

    fun getAdData(): JsonObject {
        return ad
    }

    override fun onAdClick(callback: (() -> Unit)?) {
        // A missing flag counts as false, so an ad without either flag goes straight to the
        // action.
        val enableLogin = ad.optBoolean("enable_login") ?: false
        val enableControl = ad.optBoolean("enable_parent_controller") ?: false

        if (enableLogin && !AccountHelper.isUserLogin()) {
            (ActivityUtils.getTopActivity() as AppCompatActivity).let {
                AccountHelper.launchLogin(it, 1)
            }
            return
        }
        if (enableControl) {
            ParentVerifyDialogFragment.newInstance {
                onAdAction()
                callback?.invoke()
            }.show((ActivityUtils.getTopActivity() as AppCompatActivity).supportFragmentManager)
        } else {
            onAdAction()
            callback?.invoke()
        }
    }
}
