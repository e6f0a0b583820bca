/*
 * Opens a URL in the library web view, either as a fragment through a FragmentActivity's fragment
 * manager or as a standalone activity. Both paths fill the same builder: a missing title or
 * objectId becomes an empty string, the close button is always shown, and objectId is passed as
 * the custom parameter "objectId". They differ only in the more button and the launch target.
 */
package com.jaltetro.bridge.webview

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewLauncher
import timber.log.Timber

object BridgeWebViewHelper {
    fun startFragment(
        context: Context,
        url: String,
        title: String? = null,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        objectId: String? = null,
        showNavigationBar: Boolean = false
    ) {
        // Only a FragmentActivity supplies a supportFragmentManager; any other context logs an
        // error and returns without launching anything.
        val fragmentManager =
            if (context is FragmentActivity) context.supportFragmentManager else {
                Timber.e("context 必须是Fragment")
                return
            }
        WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title ?: "")
            .setShowNavigationBar(showNavigationBar)
            .setToolbarCloseButtonVisible(true)
            .setToolbarMoreButtonVisible(false)
            .setOrientation(orientation)
            .setCustomParams("objectId", objectId ?: "")
            .launchWebViewFragment(fragmentManager)
    }

    fun starterActivity(
        context: Context,
        url: String,
        title: String? = null,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        objectId: String? = null,
        showNavigationBar: Boolean = false
    ) {

        WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title ?: "")
            .setShowNavigationBar(showNavigationBar)
            .setToolbarCloseButtonVisible(true)
            .setToolbarMoreButtonVisible(true)
            .setOrientation(orientation)
            .setCustomParams("objectId", objectId ?: "")
            .launchWebViewActivity(context)
    }
}
