/*
 * Serializes the received success map to JSON unchanged and sends it to the page on the
 * NATIVE_HUAWEI_PAY event.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager

/**
 * 华为支付成功回调
 */
internal object HuaweiPaySuccessCallback : (Map<String, Any>) -> Unit {
    override fun invoke(params: Map<String, Any>) {
        val data = GsonUtils.toJson(params)
        JsManager.doCallback(JsEventEnum.NATIVE_HUAWEI_PAY, data)
    }
}
