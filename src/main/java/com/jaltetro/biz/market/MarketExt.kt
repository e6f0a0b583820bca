package com.jaltetro.biz.market

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

/**
 * 构建成功的回调数据
 *
 * @param json String?
 * @return JoJoJsDataBean
 */
fun jsDataSuccess(json: String? = null) = JoJoJsDataBean().apply {
    // Success always reports status 200; data stays null when no json is given.
    status = 200
    msg = "success"
    data = json
}

/**
 * 构建失败的回调数据
 *
 * @param message String
 * @param status Int
 * @return JoJoJsDataBean
 */
fun jsDataError(message: String, status: Int = 400) = JoJoJsDataBean().apply {
    // data is left unset on errors.
    this.status = status
    this.msg = message
}
