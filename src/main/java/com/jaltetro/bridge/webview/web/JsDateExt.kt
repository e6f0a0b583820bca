/*
 * Builds JoJoJsDataBean replies: status 200 with "success" and optional data, or a given message
 * with status defaulting to 400.
 */
package com.jaltetro.bridge.webview.web

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

/**
 * 简单的成功代理
 */
fun jsDataSuccess(json: String? = null) = JoJoJsDataBean().apply {
    status = 200
    msg = "success"
    this.data = json
}

/**
 * 简单的错误代理
 */
fun jsDataError(message: String, status: Int = 400) = JoJoJsDataBean().apply {
    this.status = status
    msg = message
}
