package cn.ralneza.android.core.base.webview

/**
 * Sends a JS method's JSON result back to the page.
 */
interface JoJoJsAsyncCallBack {
    fun result(json: String)
}
