/*
 * Base for dialog fragments that show one advertisement in the Ella reading flow. The ad's UI data
 * and three reading-context strings arrive through arguments. onViewCreated then finds the
 * matching global ad config, passes the UI data to the subclass's loadAdResource, records the
 * show, logs a screen-view event and may start background music. Subclasses wire their views to
 * onAdClick and onCloseClick. adVo is only set in onViewCreated, so both click handlers rely on
 * the view having been created first.
 */
package com.jaltetro.business.ella.ad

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
import org.json.JSONObject
import timber.log.Timber

abstract class EllaAdDialogFragment<V : ViewBinding> : SherlockDialogFragment<V>() {

    /**
     * Sent as the screen name in all three tracked events, so the view event and both click events
     * fall under one screen.
     */
    private val screenName = "咿啦绘本付费解锁弹窗"

    /**
     * Factory methods in subclasses must fill the arguments bundle under these exact keys, since
     * the lazy readers below look the values up by name.
     */
    companion object {
        const val AD_UI_VO = "AD_UI_VO"
        const val AD_ELLA_ALBUM_NAME = "AD_ELLA_ALBUM_NAME"
        const val AD_ELLA_BOOK_NAME = "AD_ELLA_BOOK_NAME"
        const val AD_ELLA_READ_TYPE = "AD_ELLA_READ_TYPE"
    }

    /**
     * Read once, on first use. It is null when there are no arguments or no parcelable under
     * AD_UI_VO; then no config lookup, resource loading or music happens.
     */
    protected val adUiVo: AdvertisementUiVo? by lazy {
        arguments?.getParcelable(AD_UI_VO)
    }
    /**
     * Holds the global ad whose adId equals adUiVo's. It stays null if the position has no ads or
     * none matches, and then the click handlers skip every interceptor and action call on it.
     */
    protected var adVo: AdvertisementVo? = null

    /**
     * A missing argument falls back to an empty string, so each tracking JSON field gets a string
     * value.
     */
    private val ellaAlbumName by lazy { arguments?.getString(AD_ELLA_ALBUM_NAME) ?: "" }
    private val quanoZoName by lazy { arguments?.getString(AD_ELLA_BOOK_NAME) ?: "" }
    private val ellaReadType by lazy { arguments?.getString(AD_ELLA_READ_TYPE) ?: "" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adUiVo?.let {
            // 查找全局广告配置信息
            adVo = AdvertisementManager.getAds(it.adPositionKey)?.firstOrNull { ag ->
                ag.adId == it.adId
            }
            // Runs after adVo is assigned, so an override can already read it.
            loadAdResource(it)
        }
        // 弹窗后缓存展示次数
        adUiVo?.adId?.let { adId ->
            // 获取展示次数
            var showTimes = AdvertisementManager.obtainAdShowTimes(adId)?.times ?: 0
            AdvertisementManager.saveAdShowTimes(adId, showTimes)
        }

        // 埋点：付费解锁弹窗浏览
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", screenName)
                .put("custom_state", adUiVo?.adId ?: "")
                .put("album_name", ellaAlbumName)
                .put("story_name", quanoZoName)
                .put("\$title", adUiVo?.adName ?: "")
                .put("topic_name", adUiVo?.adPositionKey ?: "")
                .put("source", ellaReadType)
        )
        // Music starts only for BGM ads. The same check guards the pause in onDestroyView and in
        // onAdClick.
        if (adUiVo?.isBgmAd() == true) {
            AudioHelper.playOnceByExoPlayer(adUiVo?.adBgmUrl!!, adUiVo?.loopPlayBgm)
        }
    }

    abstract fun loadAdResource(adUiVo: AdvertisementUiVo)

    /**
     * Stops the music started in onViewCreated whenever the view is torn down, whatever closed the
     * dialog.
     */
    override fun onDestroyView() {
        if (adUiVo?.isBgmAd() == true) {
            AudioHelper.pauseOnceExoPlayer()
        }
        super.onDestroyView()
    }

    /**
     * 展示弹窗
     *
     */
    fun show(supportFragmentManager: FragmentManager) {
        // The tag carries the ad id: id 42 gives "AdvertisementDialogFragment-42", and a null
        // adUiVo gives the suffix "null".
        show(supportFragmentManager, "AdvertisementDialogFragment-${adUiVo?.adId}")
    }

    /**
     * 广告点击
     */
    fun onAdClick() {
        if (adUiVo?.isBgmAd() == true) {
            AudioHelper.pauseOnceExoPlayer()
        }
        // When the click interceptor returns true, the dialog closes with no tracking, login
        // check, parent check or ad action.
        if (adVo?.adClickInterceptor?.invoke() == true) {
            dismiss()
            return
        }
        // 埋点：付费解锁弹窗主图点击
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "主图")
                .put("custom_state", adUiVo?.adId ?: "")
                .put("album_name", ellaAlbumName)
                .put("story_name", quanoZoName)
                .put("source", ellaReadType)
        )

        // A user who is not logged in, on an ad with loginInterceptor set, is sent to login and
        // the dialog stays open. This click runs no ad action.
        if (adUiVo?.loginInterceptor == true && !AccountHelper.isUserLogin()) {
            val topActivity = ActivityUtils.getTopActivity()
            // Login needs an AppCompatActivity; any other top activity only logs an error.
            if (topActivity is AppCompatActivity) {
                AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity)
            } else {
                Timber.e("广告中唤起登录：topActivity不是AppCompatActivity，$topActivity")
            }
            return
        }
        // 是否启用家长验证
        if (adUiVo?.parentVerify == true) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is AppCompatActivity) {
                ParentVerifyDialogFragment.newInstance {
                    adVo?.adAction?.onAdAction(adVo?.adCloseInterceptor)
                    adVo?.adCloseInterceptor?.invoke("parentVerifySuccess")
                    dismiss()
                }.show((ActivityUtils.getTopActivity() as AppCompatActivity).supportFragmentManager)
            } else {
                Timber.e("广告点击：topActivity不是AppCompatActivity，$topActivity")
            }
        } else {
            // Same order as the verified path: ad action, then close interceptor with reason
            // "toAdAction", then dismiss.
            adVo?.adAction?.onAdAction(adVo?.adCloseInterceptor)
            adVo?.adCloseInterceptor?.invoke("toAdAction")
            dismiss()
        }
    }

    /**
     *关闭广告
     *
     */
    fun onCloseClick() {
        // 埋点：付费解锁弹窗关闭按钮点击
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject()
                .put("\$screen_name", screenName)
                .put("\$element_name", "关闭")
                .put("custom_state", adUiVo?.adId ?: "")
                .put("album_name", ellaAlbumName)
                .put("story_name", quanoZoName)
                .put("source", ellaReadType)
        )
        // The reason string tells the close interceptor which path closed the dialog:
        // "onCloseClick" here, or "toAdAction" or "parentVerifySuccess" from onAdClick.
        adVo?.adCloseInterceptor?.invoke("onCloseClick")
        dismiss()
    }
}
