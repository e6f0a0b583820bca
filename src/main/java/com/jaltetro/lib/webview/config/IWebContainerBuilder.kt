package com.jaltetro.lib.webview.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewContainer

/**
 * 创建网页容器并接收其生命周期
 */
interface IWebContainerBuilder : Parcelable {

    fun createWebViewContainer(activity: FragmentActivity, arguments: Bundle): WebViewContainer

    fun onWebViewLoaded(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewResume(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewPause(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewClosed(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {}

    fun onWebViewActivityResult(activity: Activity, requestCode: Int, data: Intent?) {}
}
