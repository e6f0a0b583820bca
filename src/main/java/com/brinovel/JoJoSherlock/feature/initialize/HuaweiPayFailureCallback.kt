/*
 * Forwards a failed Huawei payment to the web page: the return code and message become a JSON
 * object sent on the NATIVE_HUAWEI_PAY callback event.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager

/**
 * 华为支付失败
 */
internal object HuaweiPayFailureCallback : (Int, String) -> Unit {
    override fun invoke(ret: Int, msg: String) {
        val data = GsonUtils.toJson(
            mapOf(
                "returnCode" to ret,
                "message" to msg
            )
        )
        JsManager.doCallback(JsEventEnum.NATIVE_HUAWEI_PAY, data)
    }
}
