/*
 * Shows the mall web page in a full-screen activity. onCreate applies the cached orientation,
 * shows a plain layout and posts mRunnable with a 200 ms delay. The runnable swaps in the lazily
 * built WebViewContainer and registers the CLOSE, TOOLBAR_VISIBLE and SET_ORIENTATION handlers
 * with MarketManager, and each handler answers through doCallback. onDestroy cancels the pending
 * runnable, unregisters the same three names and then destroys the container.
 */
package com.jaltetro.biz.market.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jaltetro.biz.market.MarketEventInterface
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.R
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.js.MarketJavaScriptInterface
import com.jaltetro.biz.market.jsDataSuccess
import com.jaltetro.lib.webview.WebViewContainer
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import org.json.JSONObject
import timber.log.Timber

open class MarketActivity : AppCompatActivity() {
    private val mWebViewContainer: WebViewContainer by lazy {
        // Uses the caller's "arguments" bundle with interceptorEnable forced to false. When the
        // intent has none, an empty Bundle without that key is passed.
        val bundle = intent.getBundleExtra("arguments")?.apply {
            putBoolean("interceptorEnable", false)
        } ?: Bundle()
        // The toolbar is padded by the status bar height because onCreate draws the activity
        // full-screen.
        WebViewContainer.Builder(this)
            .putArguments(bundle)
            .setToolbarPadding(ImmersionBar.getStatusBarHeight(this))
            .setToolbarCloseButtonVisible(false)
            .setToolbarMoreButtonVisible(false)
            .setDismissListener {
                finish()
                true
            }
            .setUrlInterceptor(DownloadInterceptorImpl())
            .setUrlInterceptor(PaymentInterceptorImpl())
            .build()
    }

    /**
     * Kept in a field so onDestroy can cancel this same callback if it has not yet run.
     */
    private val mRunnable: Runnable = Runnable {
        loadWebView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, and only when it differs from the
        // current request.
        val orientation = MarketCacheUtils.getMallOrientation()
        if (orientation != requestedOrientation) {
            requestedOrientation = orientation
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market)
        ImmersionBar.with(this)
            .transparentNavigationBar()
            .navigationBarColorInt(Color.TRANSPARENT)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        // If fl_root is missing from the layout, nothing is posted and the web view never loads.
        val flRoot = findViewById<View?>(R.id.fl_root)
        // 延迟创建并加载 WebView
        flRoot?.postDelayed(mRunnable, 200)
    }

    private fun loadWebView() {
        // Replaces the placeholder layout. This first access also builds the lazy container.
        setContentView(mWebViewContainer)

        mWebViewContainer.registerJsInterface(MarketJavaScriptInterface())
        MarketManager.registerEvent("CLOSE", object : MarketEventInterface {
            override fun event(params: JSONObject?) {
                // The success reply is issued before finish.
                MarketManager.doCallback("CLOSE", GsonUtils.toJson(jsDataSuccess()))
                finish()
            }
        })
        MarketManager.registerEvent("TOOLBAR_VISIBLE", object : MarketEventInterface {
            override fun event(params: JSONObject?) {
                // A missing key or null params yields false, which hides the navigation bar.
                mWebViewContainer.setShowNavigationBar(params?.optBoolean("toolbarVisible", false) ?: false)
                MarketManager.doCallback(
                    "TOOLBAR_VISIBLE",
                    GsonUtils.toJson(jsDataSuccess())
                )
            }
        })

        MarketManager.registerEvent("SET_ORIENTATION", object : MarketEventInterface {
            override fun event(params: JSONObject?) {
                // Success is reported before the value is read, so it is sent even when the code
                // is unsupported.
                MarketManager.doCallback(
                    "SET_ORIENTATION",
                    GsonUtils.toJson(jsDataSuccess())
                )
                // The value is truncated: 2.0 gives landscape, a missing value gives 1 (portrait),
                // and values such as 0 or 3 change nothing.
                val code = params?.optDouble("orientation", 1.0) ?: 1.0

                setMarketOrientation(code.toInt())
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.i( "MarketActivity:onNewIntent")
    }

    override fun onDestroy() {
        val flRoot = findViewById<View?>(R.id.fl_root)
        flRoot?.removeCallbacks(mRunnable)

        // Removes the three names registered in loadWebView before super.onDestroy runs.
        MarketManager.unregisterEvent("CLOSE")
        MarketManager.unregisterEvent("TOOLBAR_VISIBLE")
        MarketManager.unregisterEvent("SET_ORIENTATION")
        super.onDestroy()

        mWebViewContainer.destroyView()
    }

    fun getWebViewContainer(): WebViewContainer {
        return mWebViewContainer
    }

    /**
     * 商城自动旋转
     */
    private fun setMarketOrientation(code: Int) {
        // Maps Configuration codes to ActivityInfo orientations and writes only on a change. For
        // example, code 2 while in portrait switches to landscape, and code 2 while already in
        // landscape does nothing.
        val currentOrientation = requestedOrientation
        when (code) {
            Configuration.ORIENTATION_PORTRAIT -> if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            Configuration.ORIENTATION_LANDSCAPE -> if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        // Runs on every back press, before choosing between web history and leaving.
        mWebViewContainer.onPayNavigationBackClick()
        // Uses default back handling when a subclass disallows web back or the page has no
        // history. Otherwise it steps back one page.
        if (!isAllowWebGoBack() || !mWebViewContainer.mJoJoBridgeWebView.canGoBack()) {
            super.onBackPressed()
        } else {
            mWebViewContainer.mJoJoBridgeWebView.goBack()
        }
    }

    /**
     * Subclasses return false so that back always leaves the activity.
     */
    open fun isAllowWebGoBack(): Boolean {
        return true
    }

    companion object {
        /**
         * 启动商城
         */
        fun launch(
            context: Context,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
        ) {
            // Null optional values are omitted, so readers of the bundle see those keys as absent.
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
            val intent = Intent(context, MarketActivity::class.java)
            // An existing instance is reused. The activities above it are cleared, and it receives
            // the intent in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("arguments", bundle)
            context.startActivity(intent)
        }
    }
}
