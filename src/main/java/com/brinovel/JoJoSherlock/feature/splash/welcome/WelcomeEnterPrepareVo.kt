/*
 * Holds six readiness flags for leaving the welcome screen; isEnterPrepare is true only after
 * every flag has been set to true, so each preparation step must set its own flag.
 */
package com.brinovel.JoJoSherlock.feature.splash.welcome

/**
 * 欢迎页进入启动页的准备条件
 *
 */
data class WelcomeEnterPrepareVo(
    var videoPrepare: Boolean = false,
    var resourcePrepare: Boolean = false,
    var adPrepare: Boolean = false,
    var dbPrepare: Boolean = false,
    var commonResPrepare : Boolean = false, //通用资源准备完就绪
    var autoLoginPrepare: Boolean = false, //自动登入结果（登入成功也视为true）
) {
    fun isEnterPrepare(): Boolean {
        return videoPrepare
                && resourcePrepare
                && adPrepare
                && dbPrepare
                && commonResPrepare
                && autoLoginPrepare
    }
}
