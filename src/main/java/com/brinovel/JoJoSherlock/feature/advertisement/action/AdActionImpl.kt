/*
 * Base click handling for ad actions: onAdClick gates a click on the ad's login and parent-control
 * flags, then runs the subclass's onAdAction, records the show count through AdvertisementManager
 * and invokes the caller's callback, in that order. Subclasses supply only onAdAction and share
 * the same adId and ad JSON.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.action.IAdAction
import com.jaltetro.support.advertisement.optBoolean

abstract class AdActionImpl(
    private val adId: String,
    private val ad: JsonObject,
) : IAdAction {

    override fun onAdClick(callback: (() -> Unit)?) {
        val isLogin = ad.optBoolean("enable_login") ?: false
        val needParentControl = ad.optBoolean("enable_parent_controller") ?: false
        // When login is required but the user is logged out, the login screen opens and the click
        // ends here, with no action, count or callback.
        if (isLogin && !AccountHelper.isUserLogin()) {
            AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity)
            return
        }
        if (needParentControl) {
            // The three steps run only if the dialog invokes this lambda.
            val dialog = ParentVerifyDialogFragment.newInstance {
                onAdAction()
                addShowTimes()
                callback?.invoke()
            }
            dialog.show((ActivityUtils.getTopActivity() as AppCompatActivity).supportFragmentManager)
        } else {
            onAdAction()
            addShowTimes()
            callback?.invoke()
        }
    }

    /**
     *  保存 广告 adId 显示次数
     */
    private fun addShowTimes() {
        val times = AdvertisementManager.obtainAdShowTimes(adId)?.times ?: 0
        AdvertisementManager.saveAdShowTimes(adId, times)
    }

    fun getAdIdStr() = adId
    fun getAdData() = ad
}
