/*
 * Dialog counterpart of BridgeWebViewActivity. newInstance builds the same keyed arguments (url,
 * title, objectId, showNavigationBar, isFullScreen, isLoadUrl, interceptorEnable) and sets them
 * directly as the fragment's arguments, leaving out nullable options that are null. dismiss then
 * tears down the matching web view in GameWebViewCaller.
 */
package com.jaltetro.bridge.webview.ui

import android.os.Bundle

import com.jaltetro.biz.webview.WebViewDialogFragment
import com.jaltetro.bridge.webview.GameWebViewCaller

import timber.log.Timber

class BridgeWebViewFragment : WebViewDialogFragment() {

    companion object {
        fun newInstance(
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
            isFullScreen: Boolean = true,
            isLoadUrl: Boolean = true,
            interceptorEnable: Boolean = true
        ): WebViewDialogFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            title?.let {
                bundle.putString("title", it)
            }
            objectId?.let {
                bundle.putString("objectId", it)
            }
            showNavigationBar?.let {
                bundle.putBoolean("showNavigationBar", it)
            }
            bundle.putBoolean("isFullScreen", isFullScreen)
            bundle.putBoolean("isLoadUrl", isLoadUrl)
            bundle.putBoolean("interceptorEnable", interceptorEnable)
            val instance = BridgeWebViewFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Teardown runs after super.dismiss(), keyed by objectId, and uses an empty string when no
     * objectId was set.
     */
    override fun dismiss() {
        super.dismiss()
        Timber.i("==>> 关闭了WebView")
        GameWebViewCaller.destroyWebView(getObjectId() ?: "")
    }
}
