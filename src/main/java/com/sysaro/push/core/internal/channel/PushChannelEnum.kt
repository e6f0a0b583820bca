package com.sysaro.push.core.internal.channel

/**
 * The push channels a [com.sysaro.push.core.internal.JoJoPushManager] can stand for.
 */
enum class PushChannelEnum {
    XIAOMI, HUAWEI, VIVO, OPPO, MEIZU, GOOGLE
}
