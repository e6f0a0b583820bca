/*
 * Implements ISystemCallback with plain fields: the permission callback is read through the
 * property and replaced through the setter, and both hooks start as null.
 */
package com.jaltetro.lib.webview.utils

import android.app.Activity

class SystemCallbackManager(val activity: Activity) : ISystemCallback {

    private var mPermissionCallback: ISystemCallback.PermissionCallback? = null

    override val permissionCallback: ISystemCallback.PermissionCallback?
        get() = mPermissionCallback

    override fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback) {
        mPermissionCallback = permissionCallback
    }

    override var orientationInterceptor: ISystemCallback.OrientationInterceptor? = null

}
