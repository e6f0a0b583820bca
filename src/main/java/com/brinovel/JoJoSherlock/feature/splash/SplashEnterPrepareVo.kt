/*
 * Holds the splash readiness flags shared by SplashActivity's flows and callbacks.
 */
package com.brinovel.JoJoSherlock.feature.splash

// 启动相关主要就是 token、隐私框、广告 等待控制。
data class SplashEnterPrepareVo(
    var tokenExpired: Boolean = false,
    var privacyPrepare: Boolean = false,
    var screenAdPrepare: Boolean = false,
) {
    /**
     * Token expiry is excluded; toWelcome checks it separately.
     */
    fun isAllPrepare(): Boolean {
        return privacyPrepare && screenAdPrepare
    }
}
