/*
 * Collects web page options into a Bundle through a fluent builder, then opens them in an activity
 * or a full-screen dialog fragment. Each setter writes one key that the containers read back. Both
 * launch methods pick the container builder in this order: the one passed in, then the one
 * configured in WebViewConfigManager, then a DefaultWebContainerBuilder after a warning.
 */
package com.jaltetro.lib.webview

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.webview.config.DefaultWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.config.WebViewConfigManager
import timber.log.Timber

class WebViewLauncher {

    class Builder {
        /**
         * The Builder keeps one Bundle and never clears it, so values set before an earlier launch
         * stay in place for the next one.
         */
        private val arguments = Bundle()
        private var webListenerBuilder: IWebListenerBuilder? = null
        fun setUrl(url: String): Builder {
            arguments.putString("url", url)
            return this
        }

        fun setTitle(title: String): Builder {
            arguments.putString("title", title)
            return this
        }

        fun setShowNavigationBar(showNavigationBar: Boolean): Builder {
            arguments.putBoolean("showNavigationBar", showNavigationBar)
            return this
        }

        fun setToolbarPadding(top: Int): Builder {
            arguments.putInt("toolbarPadding", top)
            return this
        }

        fun setToolbarCloseButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean("closeButtonVisible", visible)
            return this
        }

        fun setToolbarMoreButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean("moreButtonVisible", visible)
            return this
        }

        fun setToolbarTitleVisible(visible: Boolean): Builder {
            arguments.putBoolean("titleVisible", visible)
            return this
        }

        fun setFullScreen(fullScreen: Boolean): Builder {
            arguments.putBoolean("fullScreen", fullScreen)
            return this
        }

        fun setObjectId(objectId: String): Builder {
            arguments.putString("objectId", objectId)
            return this
        }

        /**
         * WebViewDialogFragment applies this value to the activity on resume and restores the
         * previous value on stop. If it is never set, the activity's orientation stays as it is.
         */
        fun setOrientation(orientation: Int): Builder {
            arguments.putInt("screenOrientation", orientation)
            return this
        }

        fun setCustomParams(key: String, value: String): Builder {
            // Writes into the same Bundle as the named setters. A key such as url therefore takes
            // the value from whichever of this call or setUrl comes last.
            arguments.putString(key, value)
            return this
        }

        fun setWebListener(listener: IWebListenerBuilder): Builder {
            webListenerBuilder = listener
            return this
        }

        fun launchWebViewActivity(context: Context, builder: IWebContainerBuilder? = null) {
            val containerBuilder = builder ?: WebViewConfigManager.webViewParams?.builder
            if (containerBuilder == null) {
                Timber.w("WebView Error:open WebView must be contains WebViewContainer builder")
            }
            // A missing builder only causes the warning above, and the default builder lets the
            // launch go ahead.
            val webViewBuilder = containerBuilder ?: DefaultWebContainerBuilder()
            WebViewActivity.launch(context, arguments, webViewBuilder, webListenerBuilder)
        }

        fun launchWebViewFragment(fragmentManager: FragmentManager, builder: IWebContainerBuilder? = null) {
            val containerBuilder = builder ?: WebViewConfigManager.webViewParams?.builder
            if (containerBuilder == null) {
                Timber.w("WebView Error:open WebView must be contains WebViewContainer builder")
            }
            val webViewBuilder = containerBuilder ?: DefaultWebContainerBuilder()
            // Goes through WebViewDialogFragment.show, which drops the launch if the manager's
            // state is saved or a dialog with the same tag is already there.
            WebViewDialogFragment.newInstance(arguments, webViewBuilder).show(fragmentManager)
        }
    }
}
