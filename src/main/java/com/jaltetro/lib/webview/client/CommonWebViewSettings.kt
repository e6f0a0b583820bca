/*
 * Applies AgentWeb's default settings, then enables autoplay without a user gesture, wide-viewport
 * overview layout, and a user agent tagged with a version and the app package name.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

open class CommonWebViewSettings : AbsAgentWebSettings() {
    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        // A null argument leaves the stored AgentWeb as it was.
        if (agentWeb == null) return
        mAgentWeb = agentWeb
    }

    override fun toSetting(webview: WebView?): IAgentWebSettings<*> {
        super.toSetting(webview).apply {
            // Prefers the package name from the config manager and falls back to the running app's
            // own.
            val packageName =
                WebViewConfigManager.webViewParams?.appPackageName ?: AppUtils.getAppPackageName()
            webview?.settings?.apply {
                mediaPlaybackRequiresUserGesture = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                useWideViewPort = true
                loadWithOverviewMode = true
                // Appends to the current agent, e.g. "<default UA> JoJoVersion/1.1.6
                // JoJoAppFrom/com.foo.app".
                userAgentString =
                    "$userAgentString JoJoVersion/1.1.6 " +
                            "JoJoAppFrom/${packageName}"
            }
        }
        // Returns this object, not the result of super.toSetting.
        return this
    }

}
