/*
 * Opens online customer service when the web page asks for it: it builds the service URL from the
 * given string, then shows it in an external browser or an in-app web view depending on
 * BBGUtils.isBBG(), and finally answers the page.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.business.parentcenter.helpcenter.widget.HelpCenterUtils
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager

/**
 * 跳转在线客服
 *
 * 来自H5的调用
 */
internal object OpenOnlineServerRequest : (String) -> Unit {
    override fun invoke(it: String) {
        val onlineServerUrl = HelpCenterUtils.onlineServerUrl(it)
        if (BBGUtils.isBBG()) {
            BBGUtils.jumpToBrowser(onlineServerUrl)
        } else {
            val topActivity = ActivityUtils.getTopActivity()
            SherlockWebViewHelper.launch(
                topActivity,
                onlineServerUrl,
            )
        }
        // This empty JSON reply is sent in both branches, right after launching.
        JsManager.doCallback(JsEventEnum.NATIVE_ONLINE_SERVER, "{}")
    }
}
