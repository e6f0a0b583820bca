/*
 * Declares a holder for two optional WebView hooks: a permission callback given a url and action,
 * and an orientation interceptor that reports whether it handled a requested orientation.
 */
package com.jaltetro.biz.webview.callback

interface ISystemCallback {
    fun getOrientationInterceptor(): OrientationInterceptor?

    fun setOrientationInterceptor(orientationInterceptor: OrientationInterceptor?)

    fun getPermissionCallback(): PermissionCallback?

    fun setPermissionCallback(permissionCallback: PermissionCallback)

    interface PermissionCallback {
        fun intercept(url: String, action: String)
    }

    interface OrientationInterceptor {
        fun onInterceptor(requestedOrientation: Int): Boolean
    }
}
