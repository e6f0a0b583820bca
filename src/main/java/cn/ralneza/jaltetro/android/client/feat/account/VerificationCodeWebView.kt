/*
 * Hosts a human-verification web page and hands results from the page's JavaScript to an
 * app-supplied callback. On construction it reads the load_url_by_self attribute, registers a
 * VerificationCodeJsMethod on the inherited helper, and installs a WebViewClient that sends URL
 * loads and page-finished events through a BridgeWebViewClient. It then applies the web settings
 * and, if the attribute allows, loads the default URL. That URL comes from the companion's webHost
 * and env, which every instance shares and which must be set before construction to affect the
 * self-load. releaseWeView clears cached state and blanks the page.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.verification.R
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class VerificationCodeWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    JoJoBridgeWebView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * When non-null this replaces the env-based host entirely, so it should carry the scheme
         * and omit a trailing slash, or the path gains a double slash.
         */
        var webHost: String? = null
        var env: String = "RELEASE"

        fun getDefaultUrl(): String {
            return "${getHost()}/account/login/humanV2?fromType=app"
        }

        private fun getHost(): String {
            return webHost ?: when (env) {
                "RELEASE" -> "https://web.example"
                "FAT" -> "https://web.fat.example"
                "UAT" -> "https://web.uat.example"
                "DEV" -> "https://web.dev.example"
                else -> "https://web.example"
            }
        }

        /**
         * Clears the cache (disk files too), form data, history and child views, and loads
         * about:blank so the current page stops; it does not call destroy, so the caller still
         * owns the view.
         */
        fun releaseWeView(mWebView: VerificationCodeWebView) {
            mWebView.clearCache(true)
            mWebView.clearFormData()
            mWebView.clearMatches()
            mWebView.clearSslPreferences()
            mWebView.clearDisappearingChildren()
            mWebView.clearHistory()
            mWebView.clearAnimation()
            JSHookAop.loadUrl(mWebView, "about:blank")
            mWebView.loadUrl("about:blank")
            mWebView.removeAllViews()
        }
    }

    /**
     * Both secondary constructors chain to the primary one, so init runs once with null attrs or
     * defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Read at every bridge call rather than captured, so it may be assigned after construction;
     * results arriving while it is null are dropped.
     */
    var callback: IAuthCallBack? = null

    /**
     * Assigned in init before webViewClient is set, since every override of that client reads it.
     */
    lateinit var mBridgeWebViewClient: BridgeWebViewClient

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.VerificationCodeWebView,
            defStyleAttr, 0)
        // Defaults to true, so a view built in code with no attributes loads the page at once.
        val loadUrlBySelf =
            typedArray.getBoolean(R.styleable.VerificationCodeWebView_load_url_by_self, true)
        // The anonymous IAuthCallBack only forwards to callback, which lets the JS method be
        // registered here before any callback exists.
        helper.register(
            VerificationCodeJsMethod(
                object : IAuthCallBack {
                    override fun humanVerificationResult(data: AuthData) {
                        callback?.humanVerificationResult(data)
                    }

                    override fun showHumanVerificationView(data: AuthData) {
                        callback?.showHumanVerificationView(data)
                    }
                }
            )
        )
        // Built for this view but not installed as its client; the anonymous client below
        // delegates to it instead.
        mBridgeWebViewClient = BridgeWebViewClient(this)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ): Boolean {
                // The String overload leaves the decision wholly to the bridge, with no default
                // fallback.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?,
            ): Boolean {
                // Offer the URL string to the bridge first, and fall back to the default handling
                // only if that returns false. A null request passes a null URL.
                val url = request?.url?.toString()
                // 先调用父类的 url 跳转逻辑
                var handled = mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)
                if (!handled) {
                    handled = super.shouldOverrideUrlLoading(view, request)
                }
                return handled
            }

            // The default handling runs first, then the bridge gets its page-finished hook.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBridgeWebViewClient.onPageFinished(view, url)
            }
        }
        // Settings are applied before any load so the first page uses them.
        setSettings()
        // When false, the host must load a URL itself, for example getDefaultUrl().
        if (loadUrlBySelf) {
            val url: String = getDefaultUrl()
            JSHookAop.loadUrl(this, url)
            loadUrl(url)
        }
    }

    private fun setSettings() {
        val mWebSettings = settings
        mWebSettings.setUseWideViewPort(true)
        mWebSettings.setLoadWithOverviewMode(true)
        mWebSettings.setSupportZoom(true)
        mWebSettings.setSupportZoom(true)
        mWebSettings.setDomStorageEnabled(true)
        mWebSettings.setSupportZoom(true) // 支持缩放
        mWebSettings.setBuiltInZoomControls(false) // 关闭内置缩放控件
        mWebSettings.setSavePassword(false)
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        mWebSettings.setTextZoom(100) //锁定字体大小, 避免受系统字体大小影响.
        mWebSettings.setDatabaseEnabled(true)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        mWebSettings.setLoadsImagesAutomatically(true) // 支持自动加载图片
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.setBlockNetworkImage(false)
        // File access is allowed, but the next two calls keep file URLs from reaching other files
        // or other origins.
        mWebSettings.setAllowFileAccess(true) // 允许访问文件
        mWebSettings.setAllowFileAccessFromFileURLs(false)
        mWebSettings.setAllowUniversalAccessFromFileURLs(false)
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true) // 支持通过JS打开新窗口
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) // 支持自适应屏幕
        mWebSettings.setLoadWithOverviewMode(false)
        mWebSettings.setDomStorageEnabled(true) // 开启DOM storage API 功能
        mWebSettings.setNeedInitialFocus(true) //设置当webview调用requestFocus时为webview设置节点
        mWebSettings.setDefaultTextEncodingName("utf-8") //设置编码格式
        mWebSettings.setDefaultFontSize(16)
        mWebSettings.setMinimumFontSize(12) //设置 WebView 支持的最小字体大小
        mWebSettings.setGeolocationEnabled(true)
    }
}
