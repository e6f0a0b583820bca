/*
 * A source-only annotation whose constants name the login entry scene: automatic login or none.
 */
package com.jaltetro.support.account.login

/**
 * 登录入口来自何处？
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LoginFromScene {
    companion object {
        const val AUTO_LOGIN = "auto_login"
        const val NONE = "none"
    }
}
