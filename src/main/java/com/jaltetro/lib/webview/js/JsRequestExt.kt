package com.jaltetro.lib.webview.js

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

/**
 * 请求成功
 * @receiver String?
 * @return JoJoJsDataBean
 */
fun String? .jsDataSuccess() : JoJoJsDataBean {
    return with(JoJoJsDataBean()) {
        status = 200
        msg = "success"
        // data holds the receiver as it is, including null.
        data = this@jsDataSuccess
        this
    }
}

/**
 * 请求失败
 * @receiver String
 * @param status Int
 * @return JoJoJsDataBean
 */
fun String.jsDataError(status : Int = 400) : JoJoJsDataBean {
    return with(JoJoJsDataBean()) {
        this.status = status
        // The receiver becomes msg; data is left unset.
        this.msg = this@jsDataError
        this
    }
}
