/*
 * Binds one app-link row. It loads the rounded icon and sets the name and description. The button
 * launches the installed app by package name, or otherwise opens the download URL in the system
 * browser. Each handled click plays a sound and sends an $AppClick event that carries the ad id.
 * Clicks that come within 500 ms of the last handled click are dropped. An exposure is reported
 * once for each appLink object, using the isExposure flag stored on that object.
 */
package com.jaltetro.business.jojocenter.recycler

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterAppLinkBinding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterAppLinkVo
import com.jaltetro.lib.webview.interceptor.UrlInterceptor
import com.jaltetro.resources.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import timber.log.Timber

class AppLinkViewHolder(
    private val binding: ItemJojoCenterAppLinkBinding,
) : JoJoCenterViewHolder(binding) {

    override fun onBindData(item: IJoJoCenterVo) {
        val vo = item as JoJoCenterAppLinkVo
        // getDimension returns the corner radius in pixels as a float.
        val radius = itemView.context.resources.getDimension(R.dimen.auto_dp_5)
        ImageLoader.loadRoundImage(
            itemView.context,
            binding.ivAppIcon,
            vo.appLink.appIcon,
            radius = radius
        )
        binding.tvAppName.text = vo.appLink.appName
        binding.tvAppDesc.text = vo.appLink.appDesc
        // A new listener is created on every bind, so lastClickTime starts again at 0 whenever the
        // row is rebound.
        binding.btAppLink.setOnClickListener(object : View.OnClickListener {

            // Debounced click with a button sound
            val debounceTime = 500L
            val isSound = true
            var lastClickTime = 0L
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    }

                    StatisticHelper.trackEvent(
                        "\$AppClick",
                        JSONObject().put("\$screen_name", "叫叫学院模块首页页面")
                            .put("\$element_name", "APP").apply {
                                put("custom_state", vo.adId)
                            }
                    )

                    val packageName = vo.appLink.appPackageName
                    if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(packageName)) {
                        AppUtils.launchApp(packageName)
                    } else {
                        try {
                            val uri = Uri.parse(vo.appLink.downloadUrl)
                            UrlInterceptor.toSystemBrowser(
                                itemView.context,
                                uri
                            )
                        } catch (e: Exception) {
                            Timber.e("叫叫学院下载拦截异常:" + vo.appLink.downloadUrl)
                            Toast.showError("app下载链接异常")
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // elapsedRealtime is not affected by wall-clock changes. Example: if a click was
                // handled at 10000 ms, a tap at 10300 gives 300 < 500 and is dropped, while a tap
                // at 10600 is handled. A dropped tap is still passed to the Sensors click tracker.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }

                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().put("\$screen_name", "叫叫学院模块首页页面")
                        .put("\$element_name", "APP").apply {
                            put("custom_state", vo.adId)
                        }
                )

                val packageName = vo.appLink.appPackageName
                // An empty package name, or an app that is not installed, falls through to the
                // download URL.
                if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(packageName)) {
                    AppUtils.launchApp(packageName)
                } else {
                    // A URL that fails to parse or to open is logged, and an error toast is shown.
                    try {
                        val uri = Uri.parse(vo.appLink.downloadUrl)
                        UrlInterceptor.toSystemBrowser(
                            itemView.context,
                            uri
                        )
                    } catch (e: Exception) {
                        Timber.e("叫叫学院下载拦截异常:" + vo.appLink.downloadUrl)
                        Toast.showError("app下载链接异常")
                    }
                }
                // The timestamp is set only after a handled click, so dropped taps do not extend
                // the window.
                lastClickTime = SystemClock.elapsedRealtime()

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // The flag lives on the model, not on the holder, so recycling or rebinding the row does
        // not report the exposure again.
        if (!vo.appLink.isExposure) {
            vo.appLink.isExposure = true
            reportAppViewScreen(vo.adId)
        }
    }

}
