/*
 * Builds a WebViewContainer from an activity and argument bundle, attaching download and payment
 * URL interceptors and a permission callback that only logs. The builder is Parcelable but has no
 * fields, so its parcel form is a single int that is written and then read back and ignored.
 */
package com.jaltetro.lib.webview.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.ISystemCallback
import timber.log.Timber

class DefaultWebContainerBuilder() : IWebContainerBuilder {

    override fun createWebViewContainer(activity: FragmentActivity, arguments: Bundle): WebViewContainer {
        return WebViewContainer.Builder(activity)
                .putArguments(arguments)
                .setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(PaymentInterceptorImpl())
                .setPermissionCallback(object : ISystemCallback.PermissionCallback {
                    override fun intercept(url: String, action: String): Boolean {
                        Timber.d("WebView  PermissionCallback  action:$action  url:$url")
                        // Every url and action gets false after logging.
                        return false
                    }
                })
                .build()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One marker int; createFromParcel must read exactly this many values so the parcel's read
        // position stays paired.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator by the static name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<DefaultWebContainerBuilder> {
        override fun createFromParcel(parcel: Parcel): DefaultWebContainerBuilder {
            // The value is discarded, since every instance is identical.
            parcel.readInt()
            return DefaultWebContainerBuilder()
        }

        override fun newArray(size: Int): Array<DefaultWebContainerBuilder?> {
            return arrayOfNulls(size)
        }
    }

}
