/*
 * Hosts a WebViewContainer as the whole content of an activity, configured from a Bundle plus
 * optional builder and listener objects carried in the launching Intent. launch packs these
 * extras, the lazy properties read them back, and onCreate builds the container and applies the
 * orientation and full-screen flags. Later lifecycle events are forwarded to the builder with the
 * url and arguments, using an empty url and an empty Bundle when they are absent.
 */
package com.jaltetro.lib.webview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.jaltetro.lib.webview.bug.AndroidBug5497Workaround
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.jaltetro.lib.webview.utils.NavigationBarUtil

import timber.log.Timber

open class WebViewActivity : AppCompatActivity() {

    companion object {


        /**
         * Read from the arguments Bundle in onCreate; a missing PARAMS_FULL_SCREEN key reads as
         * false.
         */
        const val PARAMS_ORIENTATION = "screenOrientation"//屏幕旋转类型
        const val PARAMS_FULL_SCREEN = "fullScreen"

        /**
         * Always starts WebViewActivity itself. The listener extra is added only when non-null,
         * and in that case closing is never intercepted.
         */
        fun launch(
            context: Context,
            arguments: Bundle,
            builder: IWebContainerBuilder,
            listener: IWebListenerBuilder? = null
        ) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("arguments", arguments)
            intent.putExtra("webViewContainerBuilder", builder)
            if (listener != null) {
                intent.putExtra("webViewContainerListener", listener)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate; the later lifecycle overrides use it without checking.
     */
    lateinit var mWebViewContainer: WebViewContainer

    /**
     * Each extra is read from the Intent on first access and then cached.
     */
    private val arguments by lazy {
        intent.getBundleExtra("arguments")
    }

    private val webContainerBuilder: IWebContainerBuilder? by lazy {
        intent.getParcelableExtra("webViewContainerBuilder")
    }

    private val webListenerBuilder: IWebListenerBuilder? by lazy {
        intent.getParcelableExtra("webViewContainerListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置屏幕旋转状态
        arguments?.let {
            // A missing key reads as unspecified, so the system picks the orientation.
            requestedOrientation = it.getInt(PARAMS_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }

        if (arguments != null && arguments!!.getBoolean(PARAMS_FULL_SCREEN)) {
            NavigationBarUtil.hideNavigationBar(window)
        }
        //初始化webViewContainer
        mWebViewContainer = createWebViewContainer()
        // Returning true keeps the page open when the listener intercepts the close; otherwise the
        // activity finishes. This replaces the identical listener set in createWebViewContainer,
        // so an overriding subclass still gets this behavior.
        mWebViewContainer.setDismissListener {
            if (webListenerBuilder?.interceptorWebClose() == true) {
                true
            } else {
                finish()
                false
            }
        }
        //初始化布局参数及页面展示
        mWebViewContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(mWebViewContainer)

        //处理键盘遮挡问题
        AndroidBug5497Workaround.assistActivity(this)

        // Called once, after the container is set as content.
        webContainerBuilder?.onWebViewLoaded(mWebViewContainer, arguments?.getString("url", "").orEmpty(), arguments ?: Bundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //非正常关闭，不回调
        if (resultCode != RESULT_OK) return
        webContainerBuilder?.onWebViewActivityResult(this, requestCode, data)
    }

    open fun createWebViewContainer(): WebViewContainer {
        val arguments = arguments ?: Bundle()
        // A missing url or builder is only logged, and construction goes on with the fallback
        // below.
        if (!arguments.containsKey("url")) {
            Timber.e("WebView Error:WebViewContainer arguments must be contains url")
        }
        if (webContainerBuilder == null) {
            Timber.e("WebView Error:WebViewContainer arguments must be contains WebViewContainer builder")
        }
        // If there is no builder, or it returns null, a default container is built with the
        // download and then the payment URL interceptor.
        val mWebViewContainer = webContainerBuilder?.createWebViewContainer(this, arguments)
            ?: WebViewContainer.Builder(this)
                .putArguments(arguments)
                .setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(PaymentInterceptorImpl())
                .build()

        // JS interfaces are registered on whichever container was chosen.
        webListenerBuilder?.registerJsInterface(mWebViewContainer)
        mWebViewContainer.setDismissListener {
            if (webListenerBuilder?.interceptorWebClose() == true) {
                true
            } else {
                finish()
                false
            }
        }
        return mWebViewContainer

    }

    override fun onResume() {
        super.onResume()
        webContainerBuilder?.onWebViewResume(mWebViewContainer, arguments?.getString("url", "").orEmpty(), arguments ?: Bundle())
    }

    override fun onPause() {
        super.onPause()
        webContainerBuilder?.onWebViewPause(mWebViewContainer, arguments?.getString("url", "").orEmpty(), arguments ?: Bundle())
    }

    override fun onBackPressed() {
        // The container handles its back action first, and then super runs the default back
        // handling.
        mWebViewContainer.onPayNavigationBackClick()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The builder hears about the close before teardown. destroyView runs only while the
        // container still has a parent.
        webContainerBuilder?.onWebViewClosed(mWebViewContainer, arguments?.getString("url", "").orEmpty(), arguments ?: Bundle())
        if (mWebViewContainer.parent != null) {
            mWebViewContainer.destroyView()
        }
        super.onDestroy()
    }

}
