/*
 * Supplies the app's WebViewContainer setup. Each container gets a download interceptor, a WeChat
 * payment interceptor, SherlockWebViewClient, a camera permission callback and SimpleJsInterface.
 * When a container closes, registered WebViewEventHelper listeners are notified if the arguments
 * ask for it, and results with request code 6666 go to HuaweiPayHelper. The builder is Parcelable
 * but carries no state, so it writes one filler int and is rebuilt empty on read.
 */
package com.jaltetro.base.component.sherlock.webiew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.FragmentActivity

import com.jaltetro.base.component.sherlock.payment.HuaweiPayHelper
import com.jaltetro.base.component.sherlock.payment.WebWechatPayIntentInterceptor
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.ISystemCallback

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager

import timber.log.Timber

/**
 * webView 容器构建器
 */
class WebViewContainerBuilderImpl : IWebContainerBuilder {

    /**
     * 创建WebViewContainer
     * @param activity FragmentActivity
     * @param arguments
     */
    override fun createWebViewContainer(activity: FragmentActivity, arguments: Bundle): WebViewContainer {
        val builder = WebViewContainer.Builder(activity).apply {
            putArguments(arguments)
        }
        builder.setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(getWxPayInterceptorImpl())
                .setWebViewClient(SherlockWebViewClient())
                .setPermissionCallback(object : ISystemCallback.PermissionCallback {
                    override fun intercept(url: String, action: String): Boolean {
                        // The camera grant is checked under the "feedback" scene whatever the
                        // action string is. If it is missing, a request dialog starts and the URL
                        // is intercepted by returning true; otherwise loading proceeds.
                        val isAuthorized = JoJoPermissionManager.isAuthorized("feedback", Permission.Camera)
                        if (!isAuthorized) {
                            WebViewPermissionUtil.showPermissionDialog(action)
                        }
                        return !isAuthorized
                    }
                })
        builder.registerJsInterface(SimpleJsInterface())
        return builder.build()
    }

    private fun getWxPayInterceptorImpl(): PaymentInterceptorImpl = PaymentInterceptorImpl().apply {
        setPayIntentInterceptor(WebWechatPayIntentInterceptor())
    }

    override fun onWebViewClosed(webViewContainer: WebViewContainer, url: String, arguments: Bundle) {
        Timber.i("WebView  onWebViewClosed  $url")
        // Listeners are notified only when the opener set notifyCloseEnable; a missing key counts
        // as false.
        if (arguments.getBoolean("notifyCloseEnable", false)) {
            WebViewEventHelper.webViewEventListener().forEach {
                it.value.onWebViewClose()
            }
        }
    }

    override fun onWebViewActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        // Only request code 6666 is forwarded; other results are ignored here.
        if (requestCode == 6666) {
            HuaweiPayHelper.dealPaymentResult(activity, data)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebViewContainerBuilderImpl> {
            override fun createFromParcel(parcel: Parcel): WebViewContainerBuilderImpl = parcel.run {
                // The int written by writeToParcel is read and discarded, which keeps reads and
                // writes the same size.
                readInt()
                WebViewContainerBuilderImpl()
            }

            override fun newArray(size: Int): Array<WebViewContainerBuilderImpl?> = arrayOfNulls(size)
        }
    }
}
