package cn.ralneza.android.core.base.webview

/**
 * The value a page function called by JoJoBridgeWebView.callJsMethod returned (as JSON).
 */
interface JoJoJsResultCallBack {
    fun onResult(result: String?)
}
