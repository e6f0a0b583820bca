package com.jaltetro.lib.webview.js

/**
 * Each key pairs a stored JS callback with the native listeners JsManager holds.
 */
enum class JsEventEnum{
    //  跳转登录
    NATIVE_LOGIN,
    // 华为支付
    NATIVE_HUAWEI_PAY,
    NATIVE_ONLINE_SERVER

}
