/*
 * Shows one account-management web page in a bridge-enabled WebView and hands certain in-page
 * navigations back to native code. The `newInstance` overloads put either a url or a `Page.type`
 * string into the arguments bundle, and keep the callbacks only in fields. `onCreate` reads the
 * arguments back. `onViewCreated` then sets up the WebView and loads the final url, after adding
 * channel, UI-config and token parameters. When the page navigates to a url in `routerMap`, that
 * load is cancelled: logoff opens customer service, and any other routed page goes to the
 * `OnNextListener`. `onDestroy` clears the WebView and blanks it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import cn.ralneza.android.core.base.jsbridge.BridgeWebView
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.KeyboardUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.WebTokenUtils

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * Internal WebView hosted in a fragment; loads either a [WebViewFragment.Page] or a plain url.
 */
internal class WebViewFragment : Fragment() {
    private val logTag: String = "${this::class.java.simpleName}"

    /**
     * Takes priority over `mTargetPage` in `loadPage` whenever it is non-empty.
     */
    private var mTargetUrl: String? = null
    private var mTargetPage: Page? = null
    /**
     * Set only by the `Page` overload of `newInstance` and not saved in the arguments, so it is
     * null in any instance built another way.
     */
    private var mNextCallback: OnNextListener? = null
    /**
     * Assigned in `configWebView` during `onViewCreated`, so `loadPage` and `releaseWeView` depend
     * on that having run first.
     */
    private lateinit var mWebView: JoJoBridgeWebView

    /**
     * Receives the page title from `onReceivedTitle`, with null titles passed as an empty string.
     */
    private var onReceivedTitleCallback: ((String) -> Unit)? = null

    interface OnNextListener {
        fun onNext(page: Page)
    }

    sealed class Page {
        object ChangePhonePage : Page()
        object ChangeWeChatPage : Page()
        object AccountLogoffPage : Page()
        object UnbindPhonePage : Page()
        object UnbindWeChatPage : Page()
        object UnbindHwPage : Page()

        /**
         * These strings round-trip through `fromType`; note that `UnbindHwPage` is written as
         * "UnbindHuaWeiPage" in both directions.
         */
        val type: String
            get() = when (this) {
                ChangePhonePage -> "ChangePhonePage"
                ChangeWeChatPage -> "ChangeWeChatPage"
                AccountLogoffPage -> "AccountLogoffPage"
                UnbindPhonePage -> "UnbindPhonePage"
                UnbindWeChatPage -> "UnbindWeChatPage"
                UnbindHwPage -> "UnbindHuaWeiPage"
            }

        companion object {
            /**
             * Any unknown string, including the empty one stored by the url overload of
             * `newInstance`, gives null.
             */
            fun fromType(type: String) = when (type) {
                "ChangePhonePage" -> ChangePhonePage
                "ChangeWeChatPage" -> ChangeWeChatPage
                "AccountLogoffPage" -> AccountLogoffPage
                "UnbindPhonePage" -> UnbindPhonePage
                "UnbindWeChatPage" -> UnbindWeChatPage
                "UnbindHuaWeiPage" -> UnbindHwPage

                else -> null
            }
        }

        /**
         * With base B and a configured key value k for this page, the result is
         * "B/account/transform?pageName=commonPage&pageKey=k". If no base is configured, the
         * result is empty and `loadPage` then loads nothing.
         */
        internal fun toUrl(): String {
            val url: String = AccountCoreManager.me.env.webUrl.orEmpty()
            if (url.isEmpty()) return ""
            return appendPageKey("$url/account/transform?pageName=commonPage")
        }

        private fun appendPageKey(origin: String): String {
            val config = AccountManager.me.accountUiConfig.webPageKeyValueConfig
            return origin + when (this) {
                ChangePhonePage -> config.changePhonePageValue().hasValue()
                ChangeWeChatPage -> config.changeWeChatPageValue().hasValue()
                AccountLogoffPage -> config.accountLogoutValue().hasValue()
                UnbindPhonePage -> config.unbindPhonePageValue().hasValue()
                UnbindWeChatPage -> config.unbindWeChatPageValue().hasValue()
                UnbindHwPage -> config.unbindHwPageValue().hasValue()
            }
        }

        /**
         * A null or empty config value adds nothing, so the url keeps only `pageName=commonPage`.
         */
        private fun String?.hasValue() =
            this?.let { if (it.isEmpty()) "" else "&pageKey=$it" } ?: ""
    }

    // Router urls opened by the web page that are handled natively
    private val routerMap: Map<String, Page> = mapOf(
        "ralneza-router://cn.ralneza.jaltetro/account/changePhone" to Page.ChangePhonePage,
        "ralneza-router://cn.ralneza.jaltetro/account/changeWechat" to Page.ChangeWeChatPage,
        "ralneza-router://cn.ralneza.jaltetro/account/logout" to Page.AccountLogoffPage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindPhone" to Page.UnbindPhonePage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindWechat" to Page.UnbindWeChatPage,
        "ralneza-router://cn.ralneza.jaltetro/account/unbindHuaWei" to Page.UnbindHwPage,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            mTargetUrl = bundle.getString(ARG_TARGET_URL)
            // A missing or empty page type becomes a null `mTargetPage`.
            mTargetPage = bundle.getString(ARG_TARGET_PAGE, "").let { Page.fromType(it) }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configWebView(view)
        // Must follow `configWebView`, because `loadPage` reads `mWebView` and its clients must be
        // in place before the first load.
        loadPage()
        // Any exception from the keyboard adjustment is swallowed so that it cannot stop the view
        // setup.
        runCatching { KeyboardUtils.fixAndroidBug5497(requireActivity()) }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWeView()
    }

    private fun configWebView(view: View) {
        mWebView = view.findViewById(R.id.web_view)
        mWebView.apply {
            // The same view is handed to the client so that its `BridgeWebViewClient` can be given
            // page-finished events.
            webViewClient = getWebViewClient(mWebView)
            webChromeClient = getWebChromeClient()

            settings.useWideViewPort = true
            // DOM storage is switched on so the loaded page can use localStorage and
            // sessionStorage.
            settings.domStorageEnabled = true
        }
    }

    private fun loadPage() {
        // The explicit url is used first; only when it is null or empty is the page's generated
        // url used.
        val url: String = mTargetUrl.orEmpty()
            .ifEmpty {
                mTargetPage?.toUrl().orEmpty()
            }

        var finalUrl: String = url
        // An empty url skips every step below, so nothing is loaded and only the log line runs.
        if (finalUrl.isNotEmpty()) {
            // Parameters are added in a fixed order: channel first, then the UI-config values,
            // then `WebTokenUtils` combines the result with the login token, the token url and the
            // package name.
            finalUrl = finalUrl.appendChannel(mWebView.context)
            finalUrl = AccountManager.me.accountUiConfig.webUiConfig.appendToUrl(finalUrl)
            finalUrl = WebTokenUtils.freeCourseURL(
                finalUrl,
                AccountCoreManager.me.loginToken,
                AccountCoreManager.me.env.webToTokenUrl,
                context?.packageName
            )
            // `JSHookAop.loadUrl` receives the same url just before the WebView's own `loadUrl`;
            // `releaseWeView` uses the same pairing for "about:blank".
            JSHookAop.loadUrl(mWebView, finalUrl)
            mWebView.loadUrl(finalUrl)
        }
        AccountLogger.d(logTag, "load url $finalUrl")
    }

    private fun getWebViewClient(webView: BridgeWebView): WebViewClient {
        return object : WebViewClient() {

            /**
             * Created once per client. Only `onPageFinished` is forwarded to it; other callbacks
             * use the default `WebViewClient` behaviour.
             */
            var mBridgeWebViewClient: BridgeWebViewClient = BridgeWebViewClient(webView)

            /**
             * Both overloads, the older String form and the `WebResourceRequest` form, go through
             * `shouldInterceptUrl`. Returning true stops the WebView from loading the url.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return shouldInterceptUrl(url.orEmpty())
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString().orEmpty()
                return shouldInterceptUrl(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mBridgeWebViewClient.onPageFinished(view, url)
            }
        }
    }

    private fun getWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                onReceivedTitleCallback?.invoke(title.orEmpty())
            }
        }
    }

    /**
     * The lookup is an exact string match, so the logout router url followed by "?x=1" or a
     * trailing slash is not caught and is left to the WebView.
     */
    private fun shouldInterceptUrl(url: String): Boolean {
        val page: Page? = routerMap[url]
        if (null != page) {
            // Logoff does not reach `mNextCallback`; it only opens customer service. Every other
            // routed page is passed on, or dropped if no listener is set.
            if (page is Page.AccountLogoffPage) {
                CustomerServiceUtil.onCustomerServiceClicked()
            } else {
                mNextCallback?.onNext(page)
            }
            AccountLogger.d(logTag, "Pressed next on page: $page")
            // True is returned for every mapped url, even when no listener handled it, so routed
            // urls are never loaded in the WebView.
            return true
        }
        return false
    }

    private fun releaseWeView() {
        mWebView.apply {
            // Cache, form data, find matches, SSL choices and history are cleared before the blank
            // page is loaded and child views are removed.
            clearCache(true)
            clearFormData()
            clearMatches()
            clearSslPreferences()
            clearDisappearingChildren()
            clearHistory()
            clearAnimation()
            JSHookAop.loadUrl(mWebView, "about:blank")
            loadUrl("about:blank")
            removeAllViews()
        }
    }

    /**
     * This method and the three lifecycle overrides below only forward visibility changes to the
     * analytics helper, after calling super.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private const val ARG_TARGET_URL = "TARGET_URL"
        private const val ARG_TARGET_PAGE = "TARGET_PAGE"

        @JvmStatic
        fun newInstance(url: String, titleCallback: ((String) -> Unit)? = null): WebViewFragment {
            return WebViewFragment().apply {
                this.onReceivedTitleCallback = titleCallback
                arguments = Bundle().apply {
                    putString(ARG_TARGET_URL, url)
                    putString(ARG_TARGET_PAGE, "")
                }
            }
        }

        @JvmStatic
        fun newInstance(page: Page, titleCallback: ((String) -> Unit)? = null, callback: OnNextListener? = null): WebViewFragment {
            return WebViewFragment().apply {
                this.onReceivedTitleCallback = titleCallback
                this.mNextCallback = callback
                arguments = Bundle().apply {
                    putString(ARG_TARGET_URL, "")
                    putString(ARG_TARGET_PAGE, page.type)
                }
            }
        }
    }

}
