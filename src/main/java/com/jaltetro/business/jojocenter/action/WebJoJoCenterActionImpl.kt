/*
 * Opens a web ad. It takes the ad's url and stops with an error toast if that is empty. Otherwise
 * it adds the ad channel and then the trackCode/taskId tracking data. For a logged-in user the
 * result is passed through CommonUtils.redirectWechatUrl. The page then opens in the in-app web
 * view, with the navigation bar per enable_navigation, or in an external app through an
 * ACTION_VIEW intent when use_internal_browser is false.
 */
package com.jaltetro.business.jojocenter.action

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.AdChannelUtils
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optString
import timber.log.Timber

/**
 * web页面
 */
class WebJoJoCenterActionImpl(
    private val adChannel: String,
    private val ad: JsonObject
) : AJoJoCenterAction(ad) {

    override fun onAdAction(callback: ((url: String) -> Boolean)?) {
        val url: String = ad.optString("url") ?: ""
        val trackCode: String = ad.optString("trackCode") ?: ""
        val taskId: String = ad.optString("taskId") ?: ""

        if (TextUtils.isEmpty(url)) {
            Toast.showError("广告配置异常")
            return
        }
        val channelUrl = AdChannelUtils.spliceAdChannel(url, adChannel)
        val trackUrl = AdChannelUtils.spliceAdTrackData(channelUrl, trackCode, taskId)
        Timber.i("trackRecords channelUrl  >>>  $trackUrl")

        val webUrl = if (AccountHelper.isUserLogin()) CommonUtils.redirectWechatUrl(trackUrl) else trackUrl
        // Unlike the base class's login and parent flags, these two default to true when absent.
        val useInternalBrowser: Boolean = ad.optBoolean("use_internal_browser") ?: true
        val enableNavigation: Boolean = ad.optBoolean("enable_navigation") ?: true
        val top = ActivityUtils.getTopActivity()
        if (useInternalBrowser) {
            SherlockWebViewHelper.launch(top, webUrl, showNavigationBar = enableNavigation)
        } else {
            val uri = Uri.parse(webUrl)
            // A failure to start the intent, such as no app being able to handle the URI, is only
            // logged and the user sees no toast.
            try {
                top.startActivity(Intent("android.intent.action.VIEW", uri))
            } catch (e: Exception) {
                Timber.e("打开系统浏览器失败，" + e.message)
            }
        }
    }

}
