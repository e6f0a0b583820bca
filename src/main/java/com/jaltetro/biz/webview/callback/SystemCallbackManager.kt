/*
 * Keeps the two ISystemCallback hooks in plain mutable fields, where each setter replaces the
 * previous hook and each getter returns it, or null until set.
 */
package com.jaltetro.biz.webview.callback

import android.app.Activity

class SystemCallbackManager(val activity: Activity) : ISystemCallback {
    private var permissionCallback: ISystemCallback.PermissionCallback? = null
    private var orientationInterceptor: ISystemCallback.OrientationInterceptor? = null

    override fun setOrientationInterceptor(orientationInterceptor: ISystemCallback.OrientationInterceptor?) {
        this.orientationInterceptor = orientationInterceptor
    }

    override fun getOrientationInterceptor(): ISystemCallback.OrientationInterceptor? {
        return orientationInterceptor
    }

    /**
     * Unlike the orientation setter, this takes a non-null callback, so the permission callback
     * can be replaced but not cleared.
     */
    override fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback) {
        this.permissionCallback = permissionCallback
    }

    override fun getPermissionCallback(): ISystemCallback.PermissionCallback? {
        return permissionCallback
    }
}
