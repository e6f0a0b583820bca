/*
 * Opens a web ad: the url field gets the ad channel and then track data spliced in, logged-in
 * users get it wrapped by CommonUtils.redirectWechatUrl, and the result opens in the in-app web
 * view or the system browser according to the ad's flags. The callback parameter is never used
 * here.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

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
import com.brinovel.JoJoSherlock.feature.advertisement.SherlockAdConstant
import timber.log.Timber

class WebAdActionImpl(
    private val adId: String,
    private val adChannel: String,
    private val ad: JsonObject,
) : AdActionImpl(adId, ad) {

    override fun onAdAction(callback: ((String) -> Boolean)?) {
        val webUrl = ad.optString("url") ?: ""
        val trackCode = ad.optString("trackCode") ?: ""
        val taskId = ad.optString("taskId") ?: ""
        // A missing or empty url shows a configuration error toast and stops before anything
        // opens.
        if (TextUtils.isEmpty(webUrl)) {
            Timber.e("功能广告点击  WebAdActionImpl  webUrl获取异常  webUrl:$webUrl")
            Toast.showError("广告配置异常")
            return
        }

        val channelUrl = SherlockAdConstant.spliceAdChannel(webUrl, adChannel)
        val urlTrack = AdChannelUtils.spliceAdTrackData(channelUrl, trackCode, taskId)
        Timber.i("trackRecords channelUrl  >>>  $urlTrack")

        val url = if (AccountHelper.isUserLogin()) {
            CommonUtils.redirectWechatUrl(urlTrack)
        } else {
            urlTrack
        }

        // Both flags default to true when absent, so an ad without them opens in the web view with
        // the native navigation bar.
        val useInternalBrowser = ad.optBoolean("use_internal_browser") ?: true
        val enableShowNativeNavigationBar = ad.optBoolean("enable_navigation") ?: true
        // With no top activity nothing opens; the elvis branch logs the current activity list
        // instead.
        ActivityUtils.getTopActivity()?.let {
            if (useInternalBrowser) {
                SherlockWebViewHelper.launch(
                    it,
                    url,
                    showNavigationBar = enableShowNativeNavigationBar
                )
            } else {
                // A failure to start the VIEW intent, such as no app to handle it, is logged and
                // not shown to the user.
                Intent("android.intent.action.VIEW", Uri.parse(url)).let { view ->
                    try {
                        it.startActivity(view)
                    } catch (e: Exception) {
                        Timber.e("打开系统浏览器失败，" + e.message)
                    }

                }
            }
        } ?: Timber.w("广告点击跳转webview失败，topActivity为null,activity list:${ActivityUtils.getActivityList()}")
    }
}
