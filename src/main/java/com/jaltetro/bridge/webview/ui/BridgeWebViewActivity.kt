/*
 * Launches the bridge web view screen and ties its lifetime to GameWebViewCaller. starter packs
 * the launch options into an "arguments" Bundle and keeps the permission callback in a companion
 * field, which onCreate passes to the web view container. finish clears that field and asks
 * GameWebViewCaller to destroy the web view by its objectId. Because the callback is held
 * statically, only one exists at a time, and a second starter call replaces the first.
 */
package com.jaltetro.bridge.webview.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jaltetro.biz.webview.WebViewActivity
import com.jaltetro.biz.webview.callback.ISystemCallback
import com.jaltetro.bridge.webview.GameWebViewCaller

import timber.log.Timber

class BridgeWebViewActivity : WebViewActivity() {
    companion object {
        fun starter(
            context: Context,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
            isFullScreen: Boolean = true,
            isLoadUrl: Boolean = true,
            interceptorEnable: Boolean = true,
            permissionCallback: ISystemCallback.PermissionCallback? = null
        ) {
            val intent = Intent(context, BridgeWebViewActivity::class.java)
            // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no calling activity task.
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            mPermissionCallback = permissionCallback
            val bundle = Bundle()
            bundle.putString("url", url)
            // Optional values are written only when non-null, so the Bundle simply lacks those
            // keys otherwise.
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
            intent.putExtra("arguments", bundle)
            context.startActivity(intent)
        }

        private var mPermissionCallback: ISystemCallback.PermissionCallback? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whatever starter last stored, which may be null.
        mWebViewContainer.setPermissionCallback(mPermissionCallback)
    }

    override fun finish() {
        super.finish()
        mPermissionCallback = null
        Timber.i("==>> 关闭了WebView")
        // A null objectId is sent as an empty string.
        GameWebViewCaller.destroyWebView(mWebViewContainer.objectId ?: "")
    }
}
