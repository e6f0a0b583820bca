/*
 * Holds the fixed strings the push core shares: a log tag, payload keys, a deeplink scheme, the
 * names of per-vendor config values, and the storage keys under which binding state is staged and
 * recorded. Each member is a getter that returns a literal, so every read yields the same string.
 */
package com.sysaro.push.core.internal

object JoJoPushConstant {

    /**
     * log tag
     */
    val TAG: String
        get() = "JoJoPush"

    val DATA_KEY: String
        get() = "payloadMap"

    val SHOULD_SHOW_NOTIFICATION: String
        get() = "shouldShowNotification"

    /**
     * 内部信使去完成跳转
     */
    val SCHEME: String
        get() = "jojopush://com.braronix.jojopush/deeplink"

    /**
     * for Xiaomi
     */
    val XIAOMI_APPID: String
        get() = "XIAOMI_APPID"
    val XIAOMI_APPKEY: String
        get() = "XIAOMI_APPKEY"

    /**
     * for huawei
     */
    val HUAWEI_APPID: String
        get() = "HUAWEI_APPID"


    /**
     * for meizu
     */
    val MEIZU_APPID: String
        get() = "MEIZU_APPID"
    val MEIZU_APPKEY: String
        get() = "MEIZU_APPKEY"


    /**
     * for oppo
     */
    val OPPO_APP_KEY: String
        get() = "OPPO_APP_KEY"
    val OPPO_APP_SECRET: String
        get() = "OPPO_APP_SECRET"

    /**
     * 上次绑定成功返回的绑定推送通道结果
     */
    val KEY_BIND_RESULT: String
        get() = "JoJoPush.BindResult"

    /**
     * 上次成功绑定的用户
     */
    val KEY_BIND_USER: String
        get() = "JoJoPush.BindResult.User"

    /**
     * 准备绑定的用户
     */
    val KEY_BIND_USER_READY_TO_BIND: String
        get() = "JoJoPush.BindResult.User.ReadyToBind"

    /**
     *  上次成功绑定的token
     */
    val KEY_DEVICE_TOKEN: String
        get() = "JoJoPush.DeviceToken"

    /**
     *  准备绑定的token
     */
    val KEY_DEVICE_TOKEN_READY_TO_BIND: String
        get() = "JoJoPush.DeviceToken.ReadyToBind"

    /**
     * 尝试绑定
     */
    val KEY_SUPPOSED_TO_BIND: String
        get() = "JoJoPush.SupposedToBind"

    /**
     * realBindPushToken treats a bind response as successful only when its code equals this string
     * exactly; any other code is logged as a failure and nothing is stored.
     */
    val REQUEST_FLAG_SUCCESS: String
        get() = "SUCCESS"

    /**
     * 其它
     */
    val EMPTY_VALUE: String
        get() = ""
}
