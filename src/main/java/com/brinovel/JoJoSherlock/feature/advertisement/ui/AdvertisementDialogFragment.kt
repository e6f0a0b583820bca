/*
 * Provides the shared behaviour of advertisement dialogs: reading the ad from arguments, loading
 * its resource, tracking views and clicks, and routing a click through interceptors, login and
 * parent checks. onViewCreated looks up the matching AdvertisementVo and then calls the subclass's
 * loadAdResource. Subclasses call onAdClick and onCloseClick from their views. Background music
 * starts on view creation and is paused on ad click or when the view is destroyed.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import com.brinovel.JoJoSherlock.R

import org.json.JSONObject

abstract class AdvertisementDialogFragment<V : ViewBinding> : SherlockDialogFragment<V>() {

    /**
     * This is null when the fragment was created without the AD_UI_VO argument, and every use
     * guards against that.
     */
    protected val adUiVo by lazy {
        arguments?.getParcelable<AdvertisementUiVo>(AD_UI_VO)
    }

    protected var adVo: AdvertisementVo? = null

    open fun getAutoPlayBgm(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adUiVo?.let {
            // The matching AdvertisementVo carries the click action and the interceptors. If no ad
            // with the same adId is registered under the position key, adVo stays null and clicks
            // skip the interceptors and the action.
            adVo = AdvertisementManager.getAds(it.adPositionKey)?.find { vo ->
                vo.adId == it.adId
            }
            loadAdResource(it)
        }
        adUiVo?.adId?.let {
            val showTimes = AdvertisementManager.obtainAdShowTimes(it)?.times ?: 0
            AdvertisementManager.saveAdShowTimes(it, showTimes)
        }
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            this.put(
                "\$screen_name",
                getString(R.string.operate_ad_show_page)
            )
            this.put("\$title", adUiVo?.adName ?: "")
            this.put("topic_name", adUiVo?.adPositionKey ?: "")
            this.put("custom_state", adUiVo?.adId ?: "")
        })
        adUiVo?.let {
            // Music starts only when the ad's bgm flag equals getAutoPlayBgm. With the default
            // true, that means only bgm ads start it here.
            if (it.isBgmAd() == getAutoPlayBgm()) {
                AudioHelper.playOnceByExoPlayer(it.adBgmUrl!!, it.loopPlayBgm)
            }
        }
    }

    override fun onDestroyView() {
        adUiVo?.let {
            if (it.isBgmAd()) {
                AudioHelper.pauseOnceExoPlayer()
            }
        }
        super.onDestroyView()
    }

    fun show(supportFragmentManager: FragmentManager) {
        // The tag includes the ad id, so each ad gets its own tag. A missing id yields the text
        // null.
        show(supportFragmentManager, "AdvertisementDialogFragment-${adUiVo?.adId}")
    }

    abstract fun loadAdResource(adUiVo: AdvertisementUiVo)

    fun onAdClick() {
        adUiVo?.let {
            if (it.isBgmAd()) {
                AudioHelper.pauseOnceExoPlayer()
            }
        }
        // An interceptor that returns true takes over the click: the dialog closes without
        // tracking or running the ad action.
        adVo?.let {
            val b = it.adClickInterceptor?.invoke()
            if (b == true) {
                dismiss()
                return
            }
        }
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
            this.put(
                "\$screen_name",
                getString(R.string.operate_ad_show_page)
            )
            this.put("\$element_name", "主图")
            this.put("custom_state", adUiVo?.adId ?: "")
        })
        adUiVo?.let {
            // A user who is not logged in is sent to login and the dialog stays open. This assumes
            // the top activity is an AppCompatActivity; otherwise the cast throws.
            if (it.loginInterceptor && !AccountHelper.isUserLogin()) {
                AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity)
                return
            }
        }
        adUiVo?.let {
            if (it.parentVerify) {
                // The action, the close notification and the dismiss wait until parent
                // verification succeeds. Until then this dialog stays open.
                ParentVerifyDialogFragment.newInstance {
                    adVo?.adAction?.onAdAction(adVo?.adCloseInterceptor)
                    adVo?.adCloseInterceptor?.invoke("parentVerifySuccess")
                    dismiss()
                }.show((ActivityUtils.getTopActivity() as AppCompatActivity).supportFragmentManager)
                return
            }
        }
        adVo?.let {
            // The close interceptor is both handed to the action and invoked with a reason string,
            // so listeners can tell this path apart from onCloseClick.
            it.adAction?.onAdAction(adVo?.adCloseInterceptor)
            it.adCloseInterceptor?.invoke("toAdAction")
        }
        dismiss()
    }

    fun onCloseClick() {
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
            this.put(
                "\$screen_name",
                getString(R.string.operate_ad_show_page)
            )
            this.put("\$element_name", "关闭")
            this.put("custom_state", adUiVo?.adId ?: "")
        })
        adVo?.adCloseInterceptor?.invoke("onCloseClick")
        dismiss()
    }

    companion object {
        const val AD_UI_VO = "AD_UI_VO"
    }

}
