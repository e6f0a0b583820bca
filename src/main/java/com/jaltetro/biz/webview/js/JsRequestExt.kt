/*
 * Builds the status/msg/data envelope sent back to page scripts: 200 and "success" with optional
 * data, or an error with a status that defaults to 400.
 */
package com.jaltetro.biz.webview.js

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

fun jsDataSuccess(json: String? = null): JoJoJsDataBean {
    return JoJoJsDataBean().also {
        it.status = 200
        it.msg = "success"
        it.data = json
    }
}

fun jsDataError(message: String, status: Int = 400): JoJoJsDataBean {
    return JoJoJsDataBean().also {
        it.status = status
        it.msg = message
    }
}
