package com.jaltetro.lib.webview.interceptor

import com.jaltetro.lib.webview.utils.ISystemCallback
import com.just.agentweb.PermissionInterceptor

/**
 * 网页申请权限时交给 PermissionCallback 决定，返回 true 表示拦截
 */
class AgentWebPermissionInterceptor : PermissionInterceptor {

    private var permissionCallback: ISystemCallback.PermissionCallback? = null

    fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback?) {
        this.permissionCallback = permissionCallback
    }

    override fun intercept(url: String?, permissions: Array<out String>?, action: String?): Boolean =
        permissionCallback?.intercept(url.orEmpty(), action.orEmpty()) ?: false
}
