package cn.ralneza.android.core.base.jsbridge

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that H5 pages call through URLs `jojobridge://invoke?method=<name>&params=<json>&callbackId=<id>`
 * (caught by [BridgeWebViewClient]) and that runs script in the page once it has loaded.
 */
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var pageLoaded = false
    private val pendingScripts = mutableListOf<String>()
    private val pendingCallbacks = mutableListOf<((String?) -> Unit)?>()

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * Handles a bridge URL; false when [url] is not one.
     */
    fun handleBridgeUrl(url: String?): Boolean {
        if (url == null || !url.startsWith("$SCHEME://")) return false
        val uri = Uri.parse(url)
        if (uri.host == HOST_INVOKE) {
            onJsInvoke(
                uri.getQueryParameter("method").orEmpty(),
                uri.getQueryParameter("params"),
                uri.getQueryParameter("callbackId")
            )
        }
        return true
    }

    /**
     * A call from the page; subclasses dispatch it.
     */
    protected open fun onJsInvoke(method: String, paramsJson: String?, callbackId: String?) {
    }

    /**
     * Runs [script] in the page now, or once the page has finished loading.
     */
    fun runScript(script: String, resultCallback: ((String?) -> Unit)? = null) {
        post {
            if (pageLoaded) {
                evaluateJavascript(script) { resultCallback?.invoke(it) }
            } else {
                pendingScripts.add(script)
                pendingCallbacks.add(resultCallback)
            }
        }
    }

    internal fun onPageLoaded() {
        pageLoaded = true
        val scripts = pendingScripts.toList()
        val callbacks = pendingCallbacks.toList()
        pendingScripts.clear()
        pendingCallbacks.clear()
        scripts.forEachIndexed { i, s -> evaluateJavascript(s) { callbacks[i]?.invoke(it) } }
    }

    companion object {
        const val SCHEME = "jojobridge"
        const val HOST_INVOKE = "invoke"
    }
}
