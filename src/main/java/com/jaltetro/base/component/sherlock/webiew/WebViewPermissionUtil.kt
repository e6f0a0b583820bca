/*
 * Requests the camera permission for WebView pages, but only when the top activity is a
 * FragmentActivity and the name is "Camera" or "camera". Any other name is logged and dropped.
 */
package com.jaltetro.base.component.sherlock.webiew

import androidx.fragment.app.FragmentActivity

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager

import com.blankj.utilcode.util.ActivityUtils

import timber.log.Timber

object WebViewPermissionUtil {

    /**
     * 申请权限
     * @param permissions 要申请的权限
     */
    fun showPermissionDialog(permissions: String) {
        if (ActivityUtils.getTopActivity() !is FragmentActivity) {
            // 栈顶不是FragmentActivity时不申请
            return
        }
        val permission: String? = when {
            permissions == "Camera" || permissions == "camera" -> {
                "CAMERA"
            }
            else -> null
        }
        permission ?: let {
            Timber.e("permissions=$permissions is not definition")
            return
        }
        // The mapped value only acts as a gate; the request always asks for Permission.Camera
        // under "feedback" and ignores the result.
        JoJoPermissionManager.request("feedback", listOf(Permission.Camera)) { }
    }
}
