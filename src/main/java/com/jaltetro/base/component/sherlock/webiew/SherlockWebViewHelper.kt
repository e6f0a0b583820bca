/*
 * Opens a URL in the library's web container, either as its own activity or as a fragment added
 * through the given activity's fragment manager. Both methods set up WebViewLauncher the same way.
 * A null title or object id becomes an empty string, toolbar padding is zero, and the close and
 * more buttons are shown. The close-notify flag is sent as a text custom parameter.
 */
package com.jaltetro.base.component.sherlock.webiew

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.webview.WebViewLauncher
import com.jaltetro.lib.webview.config.IWebContainerBuilder

object SherlockWebViewHelper {

    fun init() {
    }

    /**
     * Orientation defaults to portrait but callers may pass another value. webContainerBuilder
     * goes straight to the launcher and may be null.
     */
    fun launch(
        context: Context,
        url: String,
        title: String? = null,
        objectId: String? = null,
        showNavigationBar: Boolean = true,
        notifyCloseEnable: Boolean = false,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        webContainerBuilder: IWebContainerBuilder? = null
    ) {
        // notifyCloseEnable is sent as text, so the default false arrives as "false".
        WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title.orEmpty())
            .setObjectId(objectId.orEmpty())
            .setShowNavigationBar(showNavigationBar)
            .setToolbarPadding(0)
            .setOrientation(orientation)
            .setToolbarCloseButtonVisible(true)
            .setToolbarMoreButtonVisible(true)
            .setCustomParams("notifyCloseEnable", notifyCloseEnable.toString())
            .launchWebViewActivity(context,webContainerBuilder)
    }

    /**
     * Unlike launch, this method always uses portrait orientation and takes no orientation
     * argument.
     */
    fun launchFragment(
        activity: FragmentActivity,
        url: String,
        title: String? = null,
        objectId: String? = null,
        showNavigationBar: Boolean = true,
        notifyCloseEnable: Boolean = false,
        webContainerBuilder: IWebContainerBuilder? = null
    ) {
        WebViewLauncher.Builder()
            .setUrl(url)
            .setTitle(title.orEmpty())
            .setObjectId(objectId.orEmpty())
            .setShowNavigationBar(showNavigationBar)
            .setToolbarPadding(0)
            .setToolbarCloseButtonVisible(true)
            .setToolbarMoreButtonVisible(true)
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setCustomParams("notifyCloseEnable", notifyCloseEnable.toString())
            .launchWebViewFragment(activity.supportFragmentManager, webContainerBuilder)
    }
}
