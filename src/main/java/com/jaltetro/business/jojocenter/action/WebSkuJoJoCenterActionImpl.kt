/*
 * Opens an SKU web ad described by its JSON config. It reads the URL and tracking fields, then
 * appends the channel and the track code and task id to the URL, and for logged-in users passes
 * the URL through the WeChat redirect. It then shows the page in the in-app web view or sends an
 * ACTION_VIEW intent to an outside browser, as the config flag says. An empty URL stops it with an
 * error toast.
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

internal class WebSkuJoJoCenterActionImpl(
    private val adChannel: String, private val ad: JsonObject
) : AJoJoCenterAction(ad) {

    override fun onAdAction(callback: ((String) -> Boolean)?) {
        // Missing keys become empty strings, so the checks below only need to test for emptiness.
        val url = ad.optString("sku_url") ?: ""
        val trackCode = ad.optString("trackCode") ?: ""
        val taskId = ad.optString("taskId") ?: ""

        // An empty or absent sku_url launches nothing.
        if (TextUtils.isEmpty(url)) {
            Toast.showError("广告配置异常")
            return
        }

        var webUrl = url
        // The channel is appended before the track data, and both are added before the optional
        // redirect, so the redirected URL carries them.
        webUrl = AdChannelUtils.spliceAdChannel(webUrl, adChannel)
        webUrl = AdChannelUtils.spliceAdTrackData(webUrl, trackCode, taskId)
        Timber.i("trackRecords webUrlTrackCode  >>>  $trackCode   webUrlTrackId >>> $taskId")
        if (AccountHelper.isUserLogin()) {
            webUrl = CommonUtils.redirectWechatUrl(webUrl)
        }

        // Absent flags default to true, which gives the in-app browser with its navigation bar
        // shown.
        val useInternalBrowser = ad.optBoolean("use_internal_browser") ?: true
        val enableNavigation = ad.optBoolean("enable_navigation") ?: true
        val activity = ActivityUtils.getTopActivity()
        if (useInternalBrowser) {
            SherlockWebViewHelper.launch(
                activity,
                webUrl,
                showNavigationBar = enableNavigation
            )
        } else {
            val uri = Uri.parse(webUrl)
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, uri
                    )
                )
            } catch (e: Exception) {
                // A failed launch, such as no app able to handle the URI, is only logged and the
                // user sees nothing.
                Timber.e("打开系统浏览器失败，" + e.message)
            }
        }

    }
}
