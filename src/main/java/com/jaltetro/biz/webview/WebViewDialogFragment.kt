/*
 * A dialog fragment that shows a web page in a bridge-enabled WebView hosted by AgentWeb, with a
 * toolbar for back, close and a refresh/copy-link menu. newInstance packs the options into the
 * arguments bundle; onViewCreated creates the WebView, flushes queued JS interfaces, reads the
 * arguments in initBuild, builds AgentWeb, then sizes the dialog and wires the buttons, in that
 * order. JS interfaces registered before the view exists wait in jsCacheList, while callJavascript
 * calls made that early are dropped. Page titles from the chrome client overwrite the toolbar
 * title, and lifecycle callbacks are forwarded to FragmentTrackHelper.
 */
package com.jaltetro.biz.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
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

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.JoJoJsResultCallBack

import com.jaltetro.biz.webview.utils.CustomChromeClient
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class WebViewDialogFragment : AppCompatDialogFragment() {
    companion object {
        const val TAG = "WebViewDialogFragment"

        /**
         * Appended, with its leading space as a separator, to the WebView's existing user agent in
         * MyWebViewSetting.toSetting, followed directly by UA_APP_FROM, so the agent ends in "
         * JoJoVersion/1.1.6 JoJoAppFrom/".
         */
        const val UA_VERSION = " JoJoVersion/1.1.6"
        const val UA_APP_FROM = " JoJoAppFrom/"

        /**
         * Null optional values are left out of the bundle, so initBuild falls back to its own
         * defaults; an omitted showNavigationBar reads back as false and hides the toolbar.
         */
        fun newInstance(
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
            isFullScreen: Boolean = true,
            isLoadUrl: Boolean = true,
            interceptorEnable: Boolean = true
        ): WebViewDialogFragment {
            val bundle = Bundle().apply {
                putString("url", url)
                title?.let { putString("title", it) }
                objectId?.let { putString("objectId", it) }
                showNavigationBar?.let { putBoolean("showNavigationBar", it) }
                putBoolean("isFullScreen", isFullScreen)
                putBoolean("isLoadUrl", isLoadUrl)
                putBoolean("interceptorEnable", interceptorEnable)
            }
            val fragment = WebViewDialogFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }

    /**
     * These defaults are overwritten from the arguments in initBuild before anything reads them.
     */
    private var objectId: String? = null
    private var showNavigationBar = true
    private var isFullScreen = true

    /**
     * Public and lateinit, so touching it before onViewCreated throws; callJavascript and
     * registerJsInterface check isInitialized instead.
     */
    lateinit var mJoJoBridgeWebView: JoJoBridgeWebView
    /**
     * Assigned twice while building: first in MyWebViewSetting.bindAgentWebSupport, then by the
     * result of go or get in initWebAgent.
     */
    lateinit var mAgentWeb: AgentWeb
    private lateinit var flContainer: FrameLayout
    private lateinit var btnWebClose: View
    private lateinit var tvWebTitle: TextView
    private lateinit var btnWebMore: View
    private lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature has to be requested before the dialog window gets its content view,
        // which a DialogFragment sets only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val root = inflater.inflate(R.layout.biz_webview_activity_webview, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The WebView is built in code rather than taken from the layout, so it must exist before
        // MyWebViewClient is created, because that client passes it to BridgeWebViewClient.
        mJoJoBridgeWebView = JoJoBridgeWebView(requireActivity())
        flContainer = view.findViewById(R.id.fl_container)
        btnWebClose = view.findViewById(R.id.btn_web_close)
        tvWebTitle = view.findViewById(R.id.tv_web_title)
        btnWebMore = view.findViewById(R.id.btn_web_more)
        toolbar = view.findViewById(R.id.toolbar)

        // Interfaces queued before the WebView existed are registered now and the queue is cleared
        // so none is registered twice.
        jsCacheList.forEach { registerJsInterface(it) }
        jsCacheList.clear()

        // initBuild must run first, since initDialog reads isFullScreen and initListener uses
        // mAgentWeb, both set there.
        initBuild()
        initDialog()
        initListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun getObjectId() = objectId

    /**
     * Posted through the WebView's handler so the load can be delayed by the given milliseconds; a
     * null url becomes an empty string.
     */
    fun loadUrl(url: String?, delayed: Long = 0) {
        mJoJoBridgeWebView.postDelayed({
            mAgentWeb.urlLoader.loadUrl(url.orEmpty())
        }, delayed)
    }

    private fun initDialog() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        // Full screen fills the window; otherwise the dialog wraps its content and stays centred
        // on a transparent background.
        if (isFullScreen) dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        else dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener {
            // Back first walks the page history; only when AgentWeb reports nothing to go back to
            // is the dialog closed.
            if (!mAgentWeb.back()) dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnWebClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnWebMore.setOnClickListener {
            Toast.makeText(requireActivity().applicationContext, "更多", Toast.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnWebMore.setOnClickListener { v ->
            val wrapper = ContextThemeWrapper(requireActivity(), R.style.WebPopupMenu)
            // The themed wrapper styles the popup, which is anchored to the toolbar's end edge.
            val menu = PopupMenu(wrapper, toolbar, Gravity.END).apply {
                menuInflater.inflate(R.menu.menu_web_view_options, this.menu)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.options_refresh -> {
                            mJoJoBridgeWebView.reload()
                            Toast.makeText(requireContext(), "网页已刷新", Toast.LENGTH_SHORT).show()
                        }
                        R.id.options_copy_link -> {
                            copyToClipboard()
                            Toast.makeText(requireContext(), "链接已复制", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Returning true marks every menu click as handled, including ids not matched
                    // above.
                    true
                }
            }
            menu.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initBuild() {
        // Missing arguments give an empty url and title, a hidden toolbar, full screen, and an
        // immediate load.
        val url = arguments?.getString("url").orEmpty()
        val title = arguments?.getString("title").orEmpty()
        objectId = arguments?.getString("objectId")
        showNavigationBar = arguments?.getBoolean("showNavigationBar", false) ?: false
        isFullScreen = arguments?.getBoolean("isFullScreen", true) ?: true
        val isLoadUrl = arguments?.getBoolean("isLoadUrl", true) ?: true
        initWebAgent(url, isLoadUrl)
        setTitle(title)
        setShowNavigationBar(showNavigationBar)
    }

    private fun initWebAgent(url: String, isLoadUrl: Boolean) {
        //初始化webView配置
        mJoJoBridgeWebView.webViewClient = getWebViewClient()
        // AgentWeb fills flContainer, shows a progress indicator in the primary colour, replaces
        // main-frame errors with the shared error layout and its refresh button, and asks before
        // handing links to other apps.
        val agentWebBuilder = AgentWeb.with(this)
            .setAgentWebParent(
                flContainer,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            ) //传入AgentWeb 的父控件 。
            .useDefaultIndicator(
                ResourcesCompat.getColor(
                    resources,
                    R.color.public_colorPrimary,
                    requireActivity().theme
                ), 2
            )
            .setWebView(mJoJoBridgeWebView) //使用自定义 WebView
            .setAgentWebWebSettings(getSetting()) //设置 自定义的 WebSettings
            .setWebChromeClient(getWebChromeClient())
            .setWebViewClient(getWebViewClient())
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
            .setMainFrameErrorView(R.layout.public_layout_error, R.id.public_btn_refresh) //替换框架默认的错误页面 。(布局文件，刷新控件id)
            .setOpenOtherPageWays(
                DefaultWebClient.OpenOtherPageWays.ASK
            ) //打开其他应用时，弹窗咨询用户是否前往其他应用 。
            .interceptUnkownUrl() //拦截找不到相关页面的Url 。
            .createAgentWeb()
            .ready()

        // With isLoadUrl false nothing is loaded, and the page stays empty until loadUrl is
        // called.
        mAgentWeb = if (isLoadUrl) agentWebBuilder.go(url) else agentWebBuilder.get()
        // Checks the debuggable bit of the application flags, so AgentWeb debugging is switched on
        // only in debuggable builds.
        if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) AgentWebConfig.debug()
    }

    private fun setTitle(it: String) {
        tvWebTitle.text = it
    }

    private fun setShowNavigationBar(show: Boolean) {
        // GONE also removes the toolbar's space from the layout.
        if (show) toolbar.visibility = View.VISIBLE else toolbar.visibility = View.GONE
    }

    private fun getWebViewClient() = MyWebViewClient()

    private fun getWebChromeClient() = MyWebChromeClient()

    private fun getSetting(): MyWebViewSetting {
        return MyWebViewSetting()
    }

    /**
     * Copies the WebView's current URL, or an empty string when no page has been loaded.
     */
    private fun copyToClipboard() {
        // 检索应用上下文中的剪贴板管理器
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 创建包含您要复制的文本对象
        val clip = ClipData.newPlainText("Label", mJoJoBridgeWebView.url.orEmpty())

        // 将对象设置为剪贴板的主剪辑
        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * Before onViewCreated the call returns at once and the callback is never invoked.
     */
    fun callJavascript(method: String, params: Map<String, Any>, callback: JoJoJsResultCallBack) {
        if (!::mJoJoBridgeWebView.isInitialized) return
        mJoJoBridgeWebView.callJsMethod(method, params, callback)
    }

    /**
     * Holds interfaces registered before the WebView exists; emptied in onViewCreated.
     */
    private val jsCacheList = ArrayList<JoJoJsInterface>()
    /**
     * Registers with the WebView's helper directly when it exists, otherwise queues for
     * onViewCreated.
     */
    fun registerJsInterface(joJoJsInterface: JoJoJsInterface) {
        if (!::mJoJoBridgeWebView.isInitialized) {
            jsCacheList.add(joJoJsInterface)
            return
        }
        mJoJoBridgeWebView.helper.register(joJoJsInterface)
    }

    /**
     * These overrides only add FragmentTrackHelper reporting after the normal lifecycle handling.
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

    /**
     * Gives the JS bridge the first chance at each navigation and page-finished event before
     * AgentWeb's own handling.
     */
    private inner class MyWebViewClient : WebViewClient() {

        private val mBridgeWebViewClient = BridgeWebViewClient(mJoJoBridgeWebView)

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // On API 21 and above the request's URL string goes to the bridge; if the bridge
            // returns true the navigation is treated as handled and AgentWeb's default is skipped,
            // otherwise the default decides.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android 5.0以上
                (mBridgeWebViewClient.shouldOverrideUrlLoading(view, request?.url?.toString()) || super.shouldOverrideUrlLoading(
                    view,
                    request
                ))
            } else super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * String-based variant with the same bridge-first order.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return (mBridgeWebViewClient.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(
                view,
                url
            ))
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Calls super before the bridge so AgentWeb's own page-finished handling runs first.
            super.onPageFinished(view, url)
            //主要作用是为了在WebView加载完页面后调用JS的初始化函数
            mBridgeWebViewClient.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                request?.url
            }
        }

        /**
         * super is not called, so a page with a certificate error is never shown; a null handler
         * leaves nothing to cancel.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时不再继续加载
            handler?.cancel()
        }
    }

    /**
     * Passes requireActivity() to its superclass, so it can only be created while the fragment is
     * attached.
     */
    private inner class MyWebChromeClient : CustomChromeClient(requireActivity()) {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Null titles are ignored, keeping the previous text.
            title?.let { this@WebViewDialogFragment.setTitle(it) }
        }
    }

    private inner class MyWebViewSetting : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
            // A null AgentWeb leaves mAgentWeb as it was.
            agentWeb ?: return
            mAgentWeb = agentWeb
        }

        override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
            // super applies AgentWeb's default settings first, then the lines below override them.
            super.toSetting(webView)
            webView?.settings?.let { settings ->
                settings.mediaPlaybackRequiresUserGesture = false
                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                // Adds the app tokens to whatever user agent the settings already hold.
                settings.setUserAgentString(settings.userAgentString + UA_VERSION + UA_APP_FROM)
            }
            return this
        }
    }
}
