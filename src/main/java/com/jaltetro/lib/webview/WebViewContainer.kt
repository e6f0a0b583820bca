/*
 * Hosts a bridge-enabled WebView inside a toolbar-topped FrameLayout and hands it to AgentWeb for
 * loading, progress, errors and permission checks. Construction inflates the layout, finds the
 * toolbar views and applies the argument Bundle to the toolbar. The Builder then installs clients,
 * settings, interceptors, callbacks and JS interfaces before calling initWebAgent, which assembles
 * AgentWeb and loads the URL. The toolbar's back, close and more buttons all work through the
 * shared mAgentWeb and mJoJoBridgeWebView, and dismiss tears both down and detaches the view.
 * Because mAgentWeb is assigned only inside initWebAgent, a container must come from Builder.build
 * before back navigation or dismissal is used.
 */
package com.jaltetro.lib.webview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack

import com.jaltetro.lib.webview.client.CommonWebChromeClient
import com.jaltetro.lib.webview.client.CommonWebViewClient
import com.jaltetro.lib.webview.client.CommonWebViewSettings
import com.jaltetro.lib.webview.interceptor.AgentWebPermissionInterceptor
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.js.BaseJsInterface
import com.jaltetro.lib.webview.utils.ISystemCallback
import com.jaltetro.lib.webview.utils.NavigationBackPay
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * The activity is kept for AgentWeb and the chrome client, and the arguments Bundle is read both
 * during init and later by initWebAgent.
 */
class WebViewContainer
@JvmOverloads
constructor(
    private val activity: FragmentActivity,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    private val arguments: Bundle? = null
) : FrameLayout(activity, attributeSet, defStyleAttr) {
    // Assigned only in initWebAgent; reading it before Builder.build has run throws
    // UninitializedPropertyAccessException.
    lateinit var mAgentWeb: AgentWeb
    lateinit var mJoJoBridgeWebView: JoJoBridgeWebView
    private lateinit var flContainer: FrameLayout
    private lateinit var toolbar: Toolbar
    private lateinit var btnWebClose: View
    private lateinit var tvWebTitle: TextView
    private lateinit var btnWebMore: View
    // Taken from PARAMS_OBJECT_ID in initBuild and returned unchanged by getObjectId; null when
    // the key is absent.
    private var objectId: String? = null

    // Starts as a default instance; setAgentPermissionInterceptor can replace it, and whichever
    // instance is current when initWebAgent runs is the one handed to AgentWeb.
    private var permissionInterceptor: AgentWebPermissionInterceptor = AgentWebPermissionInterceptor()
    // Mirrors every interface passed to registerJsInterface, in order; cleared in
    // removeFromParentNode.
    private val mCustomJsInterface: MutableList<JoJoJsInterface> = mutableListOf()
    private var mWebSettings: CommonWebViewSettings? = null
    private var mWebChromeClient: CommonWebChromeClient? = null
    private var mWebViewClient: CommonWebViewClient? = null
    private var mUrlInterceptor: IUrlInterceptor? = null
    // Run by dismiss before teardown; its Boolean result is not read.
    private var mDismissListener: ((WebViewContainer) -> Boolean)? = null
    private var mNavigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback? = null
    // Created on the first back click, so a container that never navigates back never builds one.
    private val mNavigationBackPay: NavigationBackPay by lazy { NavigationBackPay() }

    // Collects options until build; the Bundle options feed the container constructor, and
    // everything else is replayed through the container's setters.
    class Builder(private val activity: FragmentActivity) {
        private val arguments = Bundle()
        private val jsInterfaces: MutableList<JoJoJsInterface> = mutableListOf()
        private var dismissListener: ((WebViewContainer) -> Boolean)? = null
        private var webChromeClient: CommonWebChromeClient? = null
        private var webViewClient: CommonWebViewClient? = null
        private var urlInterceptor: IUrlInterceptor? = null
        private var webSettings: CommonWebViewSettings? = null
        private var navigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback? = null
        private var permissionCallback: ISystemCallback.PermissionCallback? = null
        private var permissionInterceptor: AgentWebPermissionInterceptor? = null

        /**
         * putAll merges into the existing Bundle, so a key already set by setUrl or setTitle is
         * overwritten when args holds the same key, and setters called afterwards overwrite args
         * in turn.
         */
        fun putArguments(args: Bundle): Builder {
            arguments.putAll(args)
            return this
        }

        fun setUrl(url: String): Builder {
            arguments.putString(PARAMS_URL, url)
            return this
        }

        fun setTitle(title: String): Builder {
            arguments.putString(PARAMS_TITLE, title)
            return this
        }

        fun setShowNavigationBar(showNavigationBar: Boolean): Builder {
            arguments.putBoolean(PARAMS_SHOW_NAVIGATION_BAR, showNavigationBar)
            return this
        }

        fun setToolbarPadding(top: Int): Builder {
            arguments.putInt(PARAMS_TOOLBAR_PADDING, top)
            return this
        }

        fun setToolbarCloseButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_CLOSE_BUTTON_VISIBLE, visible)
            return this
        }

        fun setToolbarMoreButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_MORE_BUTTON_VISIBLE, visible)
            return this
        }

        fun setToolbarTitleVisible(visible: Boolean): Builder {
            arguments.putBoolean(PARAMS_TITLE_VISIBLE, visible)
            return this
        }

        fun setObjectId(objectId: String): Builder {
            arguments.putString(PARAMS_OBJECT_ID, objectId)
            return this
        }

        /**
         * Interfaces keep insertion order and are registered on the container in that order; the
         * same interface added twice is registered twice.
         */
        fun registerJsInterface(jsInterface: JoJoJsInterface): Builder {
            jsInterfaces.add(jsInterface)
            return this
        }

        fun setDismissListener(listener: (WebViewContainer) -> Boolean): Builder {
            this.dismissListener = listener
            return this
        }

        fun setWebViewClient(client: CommonWebViewClient): Builder {
            this.webViewClient = client
            return this
        }

        fun setWebChromeClient(client: CommonWebChromeClient): Builder {
            this.webChromeClient = client
            return this
        }

        fun setWebSettings(settings: CommonWebViewSettings): Builder {
            this.webSettings = settings
            return this
        }

        /**
         * The first interceptor becomes the head, and each later one is passed to the head's
         * setNextInterceptor, so only the head reaches the container. Example: adding A, then B,
         * then C calls A.setNextInterceptor(B) and then A.setNextInterceptor(C).
         */
        fun setUrlInterceptor(interceptor: IUrlInterceptor): Builder {
            if (this.urlInterceptor == null) {
                this.urlInterceptor = interceptor
            } else {
                urlInterceptor?.setNextInterceptor(interceptor)
            }
            return this
        }

        fun setNavigationReturnClickCallback(callback: ISystemCallback.NavigationReturnClickCallback?): Builder {
            this.navigationReturnClickCallback = callback
            return this
        }

        fun setPermissionCallback(callback: ISystemCallback.PermissionCallback?): Builder {
            this.permissionCallback = callback
            return this
        }

        fun setAgentPermissionInterceptor(permissionInterceptor: AgentWebPermissionInterceptor): Builder {
            this.permissionInterceptor = permissionInterceptor
            return this
        }

        /**
         * Order matters: the constructor's init has already applied the Bundle to the toolbar, and
         * every setter here must run before initWebAgent, because that method reads whatever
         * clients, settings, URL interceptor and permission interceptor it finds at that moment.
         */
        fun build(): WebViewContainer {
            val container = WebViewContainer(activity, arguments = arguments)
            jsInterfaces.forEach {
                container.registerJsInterface(it)
            }
            dismissListener?.let {
                container.setDismissListener(it)
            }
            webChromeClient?.let {
                container.setWebChromeClient(it)
            }
            webViewClient?.let {
                container.setWebViewClient(it)
            }
            webSettings?.let {
                container.setWebSettings(it)
            }
            urlInterceptor?.let {
                container.setUrlInterceptor(it)
            }
            // The interceptor is replaced before setPermissionCallback runs, so the callback lands
            // on the custom interceptor rather than on the default one being discarded.
            permissionInterceptor?.let {
                container.setAgentPermissionInterceptor(it)
            }
            permissionCallback?.let {
                container.setPermissionCallback(it)
            }
            navigationReturnClickCallback?.let {
                container.setNavigationReturnClickCallback(it)
            }
            // Builds AgentWeb and starts loading PARAMS_URL; clients, settings or interceptors set
            // on the container after this no longer reach AgentWeb.
            container.initWebAgent()

            return container
        }
    }

    // Runs before any Builder setter, so the views exist and the toolbar reflects the Bundle, but
    // no page is loaded yet.
    init {
        inflate(context, R.layout.widget_webview_container, this)
        initView()
        initListener()
        initBuild()
    }

    // When arguments is null, every option falls back: an empty but visible title, the navigation
    // bar shown, zero top padding, and the close and more buttons shown.
    private fun initBuild() {
        val title = arguments?.getString(PARAMS_TITLE) ?: ""
        val isVisible = arguments?.getBoolean(PARAMS_TITLE_VISIBLE, true) ?: true
        objectId = arguments?.getString(PARAMS_OBJECT_ID)
        setShowNavigationBar(arguments?.getBoolean(PARAMS_SHOW_NAVIGATION_BAR, true) ?: true)
        setToolbarPadding(arguments?.getInt(PARAMS_TOOLBAR_PADDING) ?: 0)
        setToolbarCloseButtonVisible(arguments?.getBoolean(PARAMS_CLOSE_BUTTON_VISIBLE) ?: true)
        setToolbarMoreButtonVisible(arguments?.getBoolean(PARAMS_MORE_BUTTON_VISIBLE) ?: true)
        setTitle(title, isVisible)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // The WebView is created in code rather than inflated, and BaseJsInterface is registered
        // on it before any caller-supplied interface.
        mJoJoBridgeWebView = JoJoBridgeWebView(context)
        mJoJoBridgeWebView.helper.register(BaseJsInterface())
        flContainer = findViewById(R.id.fl_container)
        btnWebClose = findViewById(R.id.btn_web_close)
        tvWebTitle = findViewById(R.id.tv_web_title)
        btnWebMore = findViewById(R.id.btn_web_more)
        toolbar = findViewById(R.id.toolbar)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initListener() {
        // A back click runs the pay handling first, then the caller's callback. Only when that
        // callback is absent or does not return true does AgentWeb step back through history. When
        // no history is left, back returns false and the container is dismissed.
        toolbar.setNavigationOnClickListener {
            handPayNavigationBackClick()
            if (mNavigationReturnClickCallback?.onClick(this@WebViewContainer, mAgentWeb) != true) {
                if (!mAgentWeb.back()) {
                    dismiss()
                }
            }
            // Click tracking is reported after the handling above, even when that handling has
            // dismissed the container.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnWebClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Builds a new themed PopupMenu on every tap, anchored to the toolbar at its end edge.
        btnWebMore.setOnClickListener {
            val wrapper = ContextThemeWrapper(context, R.style.WebPopupMenu)
            val menu = PopupMenu(wrapper, toolbar, Gravity.END)
            val inflater = menu.menuInflater
            inflater?.inflate(R.menu.menu_web_view_options, menu.menu)
            // Refresh reloads the bridge WebView directly, and copy puts its current URL on the
            // clipboard; each is followed by a short toast. Every item, matched or not, returns
            // true, so the click counts as handled.
            menu.setOnMenuItemClickListener { item: MenuItem ->
                val id = item.itemId
                if (id == R.id.options_refresh) {
                    mJoJoBridgeWebView.reload()
                    Toast.makeText(context.applicationContext, "网页已刷新", Toast.LENGTH_SHORT).show()
                } else if (id == R.id.options_copy_link) {
                    copyToClipboard()
                    Toast.makeText(context.applicationContext, "链接已复制", Toast.LENGTH_SHORT).show()
                }
                true
            }
            menu.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 用于支付时返回的逻辑处理
     */
    private fun handPayNavigationBackClick() {
        onPayNavigationBackClick()
    }

    /**
     * 用于支付时返回的逻辑处理
     * [NavigationBackPay]
     */
    fun onPayNavigationBackClick() {
        // Delegates to the lazily built NavigationBackPay with this container; being public, it
        // lets a host trigger the same handling outside the toolbar.
        mNavigationBackPay.onNavigationBackClick(this)
    }

    // The bridge client and URL interceptor must be set on the web view client, and the chrome
    // client tied to the activity, before AgentWeb receives them; a missing URL loads an empty
    // string.
    private fun initWebAgent() {
        val url = arguments?.getString(PARAMS_URL) ?: ""
        val webViewClient = getWebViewClient()
        // Wraps the same bridge WebView, so bridge traffic passes through the shared
        // CommonWebViewClient.
        webViewClient.setBridgeWebViewClient(BridgeWebViewClient(mJoJoBridgeWebView))
        webViewClient.setUrlInterceptor(mUrlInterceptor)
        val webChromeClient = getWebChromeClient()
        webChromeClient.setActivity(activity)
        // Adds the chrome client as a lifecycle observer of the activity; nothing in this class
        // removes it.
        activity.lifecycle.addObserver(webChromeClient)
        mJoJoBridgeWebView.webViewClient = webViewClient
        // The -1 by -1 layout params mean MATCH_PARENT in both directions, so the WebView fills
        // flContainer below the toolbar; the permission interceptor used is the one current at
        // this moment.
        mAgentWeb = AgentWeb.with(activity)
            .setAgentWebParent(flContainer, RelativeLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(ResourcesCompat.getColor(resources, R.color.webview_indicator, context.theme), 2)
            .setWebView(mJoJoBridgeWebView)
            .setAgentWebWebSettings(getSetting())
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

        // AgentWeb debug mode is turned on only when the app's debuggable flag bit is set, and
        // this check runs after loading has started.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug()
        }
    }

    private fun setTitle(title: String, isVisible: Boolean) {
        tvWebTitle.text = title
        tvWebTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Blanks the page through the analytics hook and again directly, then destroys AgentWeb. The
    // view is removed from its parent only when that parent is a ViewGroup; a container with no
    // parent skips removal.
    private fun removeFromParentNode() {
        mCustomJsInterface.clear()
        JSHookAop.loadDataWithBaseURL(mJoJoBridgeWebView, null, "", "text/html", "utf-8", null)
        mJoJoBridgeWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mAgentWeb.destroy()
        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    fun getObjectId() = objectId

    // Notifies the listener first, while the container is still live, then tears it down whatever
    // the listener returns.
    fun dismiss() {
        mDismissListener?.invoke(this)
        destroyView()
    }

    @SuppressLint("DiscouragedPrivateApi")
    fun destroyView() {
        // 释放 AgentWeb 持有的权限拦截器
        val field = AgentWeb::class.java.getDeclaredField("mPermissionInterceptor")
        // If AgentWeb has no field with that name, getDeclaredField throws NoSuchFieldException,
        // and removeFromParentNode never runs.
        field.isAccessible = true
        field[mAgentWeb] = null
        removeFromParentNode()
    }

    private fun copyToClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = "Label"
        // When the WebView has no URL yet, an empty string is copied.
        val clip = ClipData.newPlainText(label, mJoJoBridgeWebView.url ?: "")
        clipboard.setPrimaryClip(clip)
    }

    fun setShowNavigationBar(show: Boolean) {
        if (show) {
            toolbar.visibility = View.VISIBLE
        } else {
            toolbar.visibility = View.GONE
        }
    }

    // Only the top padding takes the given value; left, right and bottom are reset to zero.
    fun setToolbarPadding(top: Int) {
        toolbar.setPadding(0, top, 0, 0)
    }

    fun setToolbarCloseButtonVisible(visible: Boolean) {
        btnWebClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarMoreButtonVisible(visible: Boolean) {
        btnWebMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Forwards to the interceptor current at call time; a later setAgentPermissionInterceptor
    // leaves this callback on the replaced instance.
    fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback?) {
        permissionInterceptor.setPermissionCallback(permissionCallback)
    }

    /**
     * 设置返回按钮点击事件回调
     */
    private fun setNavigationReturnClickCallback(navigationReturnClickCallback: ISystemCallback.NavigationReturnClickCallback) {
        this.mNavigationReturnClickCallback = navigationReturnClickCallback
    }

    // Takes effect only if called before initWebAgent, because that is when AgentWeb receives the
    // interceptor.
    fun setAgentPermissionInterceptor(permissionInterceptor: AgentWebPermissionInterceptor) {
        this.permissionInterceptor = permissionInterceptor
    }

    private fun getWebViewClient(): CommonWebViewClient {
        // Creates a default client on first use and stores it, so later calls return the same
        // instance.
        return mWebViewClient ?: CommonWebViewClient().apply { mWebViewClient = this }
    }

    fun setWebViewClient(client: CommonWebViewClient) {
        mWebViewClient = client
    }

    private fun getWebChromeClient(): CommonWebChromeClient {
        // A caller-supplied client without its own receivedTitle gets one, so page titles reach
        // the toolbar.
        return mWebChromeClient?.apply {
            // A supplied client has its receivedTitle replaced unconditionally, so page titles
            // update tvWebTitle. Without a supplied client, a new one is built with the same title
            // handler, and that one is not stored in mWebChromeClient.
            setReceivedTitle {
                tvWebTitle.text = it
            }
        } ?: CommonWebChromeClient {
            tvWebTitle.text = it
        }
    }

    fun setWebChromeClient(client: CommonWebChromeClient) {
        mWebChromeClient = client
    }

    private fun getSetting(): CommonWebViewSettings {
        return mWebSettings ?: CommonWebViewSettings()
    }

    fun setWebSettings(settings: CommonWebViewSettings) {
        mWebSettings = settings
    }

    fun setDismissListener(listener: (WebViewContainer) -> Boolean) {
        mDismissListener = listener
    }

    fun setUrlInterceptor(interceptor: IUrlInterceptor) {
        // The first call stores the interceptor. Later calls chain onto the stored head through
        // setNextInterceptor and return early, leaving mUrlInterceptor unchanged.
        this.mUrlInterceptor = if (this.mUrlInterceptor == null) {
            interceptor
        } else {
            mUrlInterceptor?.setNextInterceptor(interceptor)
            return
        }
    }

    // Sends the method and params through the bridge WebView; the result comes back through the
    // callback.
    fun callJavascript(method: String, params: Map<String, Any?>, callback: JoJoJsResultCallBack) {
        mJoJoBridgeWebView.callJsMethod(method, params, callback)
    }

    fun getCustomJsInterface(): MutableList<JoJoJsInterface> {
        return mCustomJsInterface
    }

    // Records the interface in mCustomJsInterface and also registers it with the bridge helper.
    fun registerJsInterface(joJoJsInterface: JoJoJsInterface) {
        mCustomJsInterface.add(joJoJsInterface)
        mJoJoBridgeWebView.helper.register(joJoJsInterface)
    }

    fun getUrlInterceptor(): IUrlInterceptor? {
        return mUrlInterceptor
    }

    // Bundle keys written by the Builder and read by initBuild and initWebAgent.
    companion object {
        const val EXTRA_ARGS = "arguments"

        const val PARAMS_URL = "url"
        const val PARAMS_TITLE = "title"
        const val PARAMS_TITLE_VISIBLE = "titleVisible"
        const val PARAMS_OBJECT_ID = "objectId"
        const val PARAMS_SHOW_NAVIGATION_BAR = "showNavigationBar"
        const val PARAMS_TOOLBAR_PADDING = "toolbarPadding"
        const val PARAMS_CLOSE_BUTTON_VISIBLE = "closeButtonVisible"
        const val PARAMS_MORE_BUTTON_VISIBLE = "moreButtonVisible"
        const val PARAMS_WEB_LISTENER = "webViewContainerListener"
        const val PARAMS_WEB_BUILDER = "webViewContainerBuilder"

        const val UA_APP_FROM: String = " JoJoAppFrom/"
        const val UA_VERSION: String = " JoJoVersion/1.1.6"
    }
}
