package com.jaltetro.biz.webview

import com.jaltetro.biz.webview.callback.ISystemCallback
import com.just.agentweb.PermissionInterceptor

/**
 * 网页申请权限时通知 PermissionCallback，不拦截
 */
class AgentWebPermissionInterceptor : PermissionInterceptor {

    private var permissionCallback: ISystemCallback.PermissionCallback? = null

    fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback?) {
        this.permissionCallback = permissionCallback
    }

    override fun intercept(url: String?, permissions: Array<out String>?, action: String?): Boolean {
        permissionCallback?.intercept(url.orEmpty(), action.orEmpty())
        return false
    }
}
