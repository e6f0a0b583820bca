package cn.ralneza.android.core.base.webview.bean

/**
 * The reply of a JS method: status (200 success), message and JSON data.
 */
class JoJoJsDataBean {
    var status: Int = 0
    var msg: String? = null
    var data: String? = null
}
