/*
 * Hosts an AgentWeb-managed JoJoBridgeWebView inside a FrameLayout, with a toolbar offering back,
 * close, a title and a refresh/copy-link menu. Construction inflates the layout, binds the views
 * and bridge, wires the listeners, then reads the argument Bundle and loads the URL. Navigation in
 * the page passes through MyWebViewClient, which sends matching links to the system browser
 * through UrlInterceptor and everything else to the bridge client first, then to AgentWeb. Closing
 * runs dismiss(), which consults an optional listener before removeFromParentNode() blanks the
 * page, destroys AgentWeb and detaches the view.
 */
package com.jaltetro.biz.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack

import com.jaltetro.biz.webview.callback.ISystemCallback
import com.jaltetro.biz.webview.config.UrlInterceptor
import com.jaltetro.biz.webview.js.BaseJsInterface
import com.jaltetro.biz.webview.utils.CustomChromeClient
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings

/**
 * H5容器
 */
class WebViewContainer(
    private val activity: Activity,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val arguments: Bundle? = null,
) : FrameLayout(activity, attributeSet, defStyleAttr) {

    companion object {
        /**
         * Starts with a space so it can be appended straight onto the existing user agent string
         * in toSetting.
         */
        const val UA_VERSION = " JoJoVersion/1.1.6"
        const val UA_APP_FROM = " JoJoAppFrom/"

        /**
         * Null title, objectId and showNavigationBar are left out of the Bundle, so initBuild's
         * defaults apply; for example, passing no showNavigationBar makes initBuild read false and
         * hide the toolbar.
         */
        fun newInstance(
            activity: Activity,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
            isFullScreen: Boolean = true,
            interceptorEnable: Boolean = true,
        ): WebViewContainer {
            val arguments = Bundle().apply {
                putString("url", url)
                title?.let {
                    putString("title", it)
                }
                objectId?.let {
                    putString("objectId", it)
                }
                showNavigationBar?.let {
                    putBoolean("showNavigationBar", it)
                }
                putBoolean("isFullScreen", isFullScreen)
                putBoolean("interceptorEnable", interceptorEnable)
            }
            return WebViewContainer(activity, null, 0, arguments)
        }
    }

    private lateinit var flContainer: FrameLayout
    private lateinit var btnWebClose: View
    private lateinit var tvWebTitle: TextView
    private lateinit var btnWebMore: View
    private lateinit var toolbar: Toolbar

    /**
     * Taken from the "objectId" argument in initBuild; callers can read it but not change it.
     */
    var objectId: String? = null
        private set

    /** 获取AgentWeb实例对象 */
    lateinit var mAgentWeb: AgentWeb
    /**
     * Returning true tells dismiss() the listener has handled closing, so the container does not
     * remove itself.
     */
    private var mDismissListener: ((value: WebViewContainer) -> Boolean)? = null
    /** 获取JsBrigdeWebView对象 */
    lateinit var mJoJoBridgeWebView: JoJoBridgeWebView

    /** 权限拦截 */
    private var permissionInterceptor: AgentWebPermissionInterceptor? = null
    /**
     * Both fields are overwritten in initBuild from the arguments, so these initial values never
     * reach the UI.
     */
    private var showNavigationBar = true
    private var isFullScreen = true

    /**
     * Order matters: initView creates the bridge view and binds the toolbar views, which
     * initListener and initBuild then use. The listeners read mAgentWeb only when clicked, after
     * initBuild has assigned it.
     */
    init {
        inflate(context, R.layout.biz_webview_activity_webview, this)
        initView()
        initListener()
        initBuild()
    }

    private fun initBuild() {
        val url = arguments?.getString("url") ?: ""
        val title = arguments?.getString("title") ?: ""
        objectId = arguments?.getString("objectId")
        // When the key or the whole Bundle is missing, this reads false, so the toolbar is hidden
        // unless a caller explicitly asks for it.
        showNavigationBar = arguments?.getBoolean("showNavigationBar", false) ?: false
        isFullScreen = arguments?.getBoolean("isFullScreen", true) ?: true
        // The enable flag is stored through UrlInterceptor rather than on this instance, and it
        // defaults to enabled.
        UrlInterceptor.setInterceptorEnable(arguments?.getBoolean("interceptorEnable", true) ?: true)

        initWebAgent(url)
        setTitle(title)
        setShowNavigationBar(showNavigationBar)
    }

    private fun initView() {
        mJoJoBridgeWebView = JoJoBridgeWebView(context)
        permissionInterceptor = AgentWebPermissionInterceptor()
        // Registered before the view is handed to AgentWeb; registerJsInterface adds further
        // interfaces to the same helper later.
        mJoJoBridgeWebView.helper.register(BaseJsInterface())
        flContainer = findViewById(R.id.fl_container)
        btnWebClose = findViewById(R.id.btn_web_close)
        tvWebTitle = findViewById(R.id.tv_web_title)
        btnWebMore = findViewById(R.id.btn_web_more)
        toolbar = findViewById(R.id.toolbar)
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener {
            // When AgentWeb reports that it could not go back in the page history, the back arrow
            // closes the container instead.
            if (!mAgentWeb.back()) {
                dismiss()
            }
        }
        btnWebClose.setOnClickListener {
            dismiss()
        }

        btnWebMore.setOnClickListener {
            // The theme wrapper applies the WebPopupMenu style to the popup, which is anchored to
            // the toolbar's end edge.
            val wrapper = ContextThemeWrapper(context, R.style.WebPopupMenu)
            val menu = PopupMenu(wrapper, toolbar, Gravity.END)
            menu.menuInflater?.inflate(R.menu.menu_web_view_options,menu.menu)
            menu.setOnMenuItemClickListener {
                when(it.itemId){
                    R.id.options_refresh -> {
                        mJoJoBridgeWebView.reload()
                        Toast.makeText(context.applicationContext,"网页已刷新", Toast.LENGTH_SHORT).show()
                    }
                    R.id.options_copy_link -> {
                        copyToClipboard()
                        Toast.makeText(context.applicationContext,"链接已复制", Toast.LENGTH_SHORT).show()
                    }
                }
                // Every item click is reported as consumed, including ids that match neither
                // branch.
                true
            }
            menu.show()
        }
    }

    private fun initWebAgent(url: String) {
        // Each read of webViewClient builds a new MyWebViewClient, so the bridge view and the
        // builder below get two separate instances, each with its own BridgeWebViewClient.
        mJoJoBridgeWebView.webViewClient = webViewClient
        // The web view is attached to flContainer with match-parent size (-1, -1). Strict security
        // checks, an error view with a refresh button, asking before leaving for other apps and
        // unknown-URL interception are all set before go(url) starts loading.
        mAgentWeb = AgentWeb.with(activity)
            .setAgentWebParent(flContainer, RelativeLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(
                ResourcesCompat.getColor(
                    resources,
                    R.color.webview_indicator,
                    context.theme
                ),
                2
            )
            .setWebView(mJoJoBridgeWebView)
            .setAgentWebWebSettings(setting)
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.public_layout_error, R.id.public_btn_refresh)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .setPermissionInterceptor(permissionInterceptor)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
        // AgentWeb debug mode is switched on only when the app is built debuggable.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug()
        }
    }

    private fun setTitle(title: String) {
        tvWebTitle.text = title
    }

    /**
     * Public so a host can show or hide the toolbar after construction, overriding the value from
     * the arguments.
     */
    fun setShowNavigationBar(show: Boolean) {
        if (show) {
            toolbar.visibility = View.VISIBLE
        } else {
            toolbar.visibility = View.GONE
        }
    }

    /**
     * Sets only the top padding and resets left, right and bottom to zero.
     */
    fun setToolbarPadding(top: Int) {
        toolbar.setPadding(0, top, 0, 0)
    }

    fun setToolbarCloseButtonVisible(visible: Boolean) {
        btnWebClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarMoreButtonVisible(visible: Boolean) {
        btnWebMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when no interceptor exists; the callback is stored on the interceptor that was
     * passed to AgentWeb.
     */
    fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback?) {
        permissionInterceptor?.setPermissionCallback(permissionCallback)
    }


    private val webViewClient: MyWebViewClient
        get() = MyWebViewClient()

    private val webChromeClient: MyWebChromeClient
        get() = MyWebChromeClient()

    /**
     * Like the two getters above, each read returns a fresh MyWebViewSetting.
     */
    private val setting: MyWebViewSetting
        get() = MyWebViewSetting()

    private fun copyToClipboard() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the URL currently shown in the bridge view; when the view has no URL, the clip
        // text is empty.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label",mJoJoBridgeWebView.url ?: ""))
    }

    private inner class MyWebViewClient : com.just.agentweb.WebViewClient() {

        /**
         * Bound to the same bridge view so that bridge-scheme URLs and page-finish hooks reach the
         * JS bridge.
         */
        private val mBridgeWebViewClient = BridgeWebViewClient(mJoJoBridgeWebView)

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // With interception on and a matching URL, the link opens in the system browser and
            // true stops the web view from loading it. Otherwise the bridge client gets the first
            // chance, and AgentWeb's default handling runs only if the bridge declines.
            return if (UrlInterceptor.interceptorEnable()) {
                if (UrlInterceptor.interceptorUrl(request?.url)) {
                    UrlInterceptor.toSystemBrowser(context,request?.url)
                    true
                } else {
                    mBridgeWebViewClient.shouldOverrideUrlLoading(view, request?.url?.toString())
                        || super.shouldOverrideUrlLoading(view, request)
                }
            } else {
                mBridgeWebViewClient.shouldOverrideUrlLoading(view, request?.url?.toString())
                    || super.shouldOverrideUrlLoading(view, request)
            }
        }

        /**
         * This older overload never consults UrlInterceptor; it only chains the bridge client and
         * AgentWeb.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // AgentWeb's handling runs first, then the bridge client's page-finished step.
            super.onPageFinished(view, url)
            mBridgeWebViewClient.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                request.url
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Reject pages whose certificate fails validation
            handler?.cancel()
        }
    }


    private inner class MyWebChromeClient internal constructor() :
        CustomChromeClient(activity) {

        /**
         * The page's own title replaces the title from the arguments; a null title leaves the
         * toolbar text unchanged.
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            title?.let {
                setTitle(it)
            }
        }
    }

    private inner class MyWebViewSetting internal constructor() :
        AbsAgentWebSettings() {
        /**
         * Reassigns mAgentWeb to the instance AgentWeb binds during creation; a null argument
         * keeps the current value.
         */
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
            if (agentWeb == null) {
                return
            }
            mAgentWeb = agentWeb
        }

        /**
         * The base defaults are applied first, then overridden: media may autoplay without a user
         * gesture, the wide viewport and overview mode are on, and the app's markers are appended
         * to the user agent. Returning this satisfies the settings interface.
         */
        override fun toSetting(webView: WebView?): IAgentWebSettings<*>? {
            super.toSetting(webView)
            webView?.settings?.let {
                it.mediaPlaybackRequiresUserGesture = false
                it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                it.useWideViewPort = true
                it.loadWithOverviewMode = true
                it.userAgentString = "${it.userAgentString}${UA_VERSION}${UA_APP_FROM}"
            }
            return this
        }
    }

    /**
     * Reflection clears AgentWeb's private permission interceptor field so it no longer holds
     * permissionInterceptor; if that field is missing, getDeclaredField throws
     * NoSuchFieldException before any listener runs.
     */
    fun dismiss() {
        val field = AgentWeb::class.java.getDeclaredField("mPermissionInterceptor")
        field.isAccessible = true
        field.set(mAgentWeb, null)
        // The container removes itself when the listener returns false or when no listener is set.
        mDismissListener?.let {
            if (!it(this)) {
                removeFromParentNode()
            }
        } ?: run {
            removeFromParentNode()
        }
    }

    /**
     * Loading an empty document before destroy() replaces the current page content. Detaching
     * happens only when the parent is a ViewGroup.
     */
    fun removeFromParentNode() {
        mJoJoBridgeWebView.apply {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        }

        mAgentWeb.destroy()
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    /**
     * Replaces any previously set listener; only one is kept.
     */
    fun setDismissListener(listener: (WebViewContainer) -> Boolean) {
        mDismissListener = listener
    }

    /**
     * Forwards to the bridge view, which passes the JavaScript result to the callback.
     */
    fun callJavascript(method: String, params: Map<String, Any?>, callback: JoJoJsResultCallBack) {
        mJoJoBridgeWebView.callJsMethod(method, params, callback)
    }

    fun registerJsInterface(joJoJsInterface: JoJoJsInterface) {
        mJoJoBridgeWebView.helper.register(joJoJsInterface)
    }

}
