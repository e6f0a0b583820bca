/*
 * Declares the hooks a web container host supplies: a permission callback set through a setter, a
 * mutable orientation interceptor and a navigation-back click callback. Each nested callback
 * returns true to take the event over from the default handling.
 */
package com.jaltetro.lib.webview.utils

import com.jaltetro.lib.webview.WebViewContainer
import com.just.agentweb.AgentWeb

/**
 * 系统回调
 */

interface ISystemCallback {

    val permissionCallback: PermissionCallback?

    fun setPermissionCallback(permissionCallback: PermissionCallback)

    var orientationInterceptor: OrientationInterceptor?

    interface PermissionCallback{
        /**
        * true表示拦截权限
        */
        fun intercept(url: String, action: String): Boolean
    }

    interface OrientationInterceptor{
        /**
         * true表示拦截横竖屏切换
         */
        fun onInterceptor(requestedOrientation: Int): Boolean
    }

    interface NavigationReturnClickCallback{
        /**
         * 导航返回按钮回调,返回值true，外部处理返回事件，内部不再处理，否则内部处理
         */
        fun onClick(webViewContainer: WebViewContainer, agentWeb: AgentWeb): Boolean
    }
}
