/*
 * Lists the platform strings and provides an annotation marking fields meant to hold one.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

/**
 * RUNTIME retention keeps the marker readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class UserFollowersPlatformType {
    companion object {
        const val DEFAULT = "DEFAULT"
        const val WECHAT_OFFICIAL_ACCOUNT = "WECHAT_OFFICIAL_ACCOUNT"
        const val WECHAT_ENTERPRISE = "WECHAT_ENTERPRISE"
    }
}
