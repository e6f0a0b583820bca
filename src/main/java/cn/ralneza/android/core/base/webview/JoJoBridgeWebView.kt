package cn.ralneza.android.core.base.webview

import android.content.Context
import android.util.AttributeSet
import cn.ralneza.android.core.base.jsbridge.BridgeWebView
import com.google.gson.Gson

/**
 * The app's H5 container view: pages call the registered [JoJoJsInterface] methods (the basic
 * ones of [JoJoJsBasicMethod] are always there) and get each result through the page function
 * named by the method's @JoJoJsCallBack, called as `fn(callbackId, json)`.
 */
open class JoJoBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BridgeWebView(context, attrs, defStyleAttr) {

    val helper = JoJoBridgeWebViewHelper(context)
    private val gson = Gson()

    init {
        helper.register(JoJoJsBasicMethod(helper))
    }

    override fun onJsInvoke(method: String, paramsJson: String?, callbackId: String?) {
        helper.invoke(method, paramsJson) { callbackName, json ->
            runScript("window.$callbackName && window.$callbackName(${gson.toJson(callbackId)}, ${gson.toJson(json)})")
        }
    }

    /**
     * Calls the page function [methodName] with [params] as one JSON object.
     */
    fun callJsMethod(methodName: String, params: Map<String, Any?>, callback: JoJoJsResultCallBack) {
        runScript("window.$methodName && window.$methodName(${gson.toJson(params)})") { callback.onResult(it) }
    }
}
