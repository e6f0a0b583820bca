/*
 * Turns a Permission into the text and icon resources used by the permission UI. The four text
 * getters look up the first entry in JoJoPermissionManager.permissionConfigList whose permission
 * matches. Each resolves one of that entry's string resource ids through the given Context. It
 * returns an empty string when no entry matches. The two icon getters map each Permission straight
 * to a drawable id and never read that list.
 */
package cn.ralneza.android.core.common.permission.manager.ui.constant

import android.content.Context
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig

object PermissionDisplayParser {
    /**
     * Only the first matching config is used, so a later duplicate entry for the same permission
     * has no effect on any of the four text getters.
     */
    fun getDisplayName(permission: Permission, context: Context) =
        JoJoPermissionManager.permissionConfigList.firstOrNull { it.permission == permission }
            ?.let { context.getString(it.name) } ?: ""

    fun getDisplayDesc(permission: Permission, context: Context) =
        JoJoPermissionManager.permissionConfigList.firstOrNull { it.permission == permission }
            ?.let { context.getString(it.desc) } ?: ""

    fun getDetailDesc(permission: Permission, context: Context) =
        JoJoPermissionManager.permissionConfigList.firstOrNull { it.permission == permission }
            ?.let { context.getString(it.detailDesc) } ?: ""

    fun getSettingDesc(permission: Permission, context: Context) =
        JoJoPermissionManager.permissionConfigList.firstOrNull { it.permission == permission }
            ?.let { context.getString(it.settingDesc) } ?: ""

    /**
     * The when expression has no else branch, so adding a Permission case stops this and
     * getDisplayDetailIcon from compiling until the case is mapped in both.
     */
    fun getDisplayIcon(permission: Permission) = when (permission) {
        Permission.Microphone -> R.drawable.ic_microphone
        Permission.Camera -> R.drawable.ic_camera
        Permission.Album -> R.drawable.ic_storage
        Permission.Calendar -> R.drawable.ic_calender
    }

    fun getDisplayDetailIcon(permission: Permission) = when (permission) {
        Permission.Microphone -> R.drawable.ic_microphone_detail
        Permission.Camera -> R.drawable.ic_camera_detail
        Permission.Album -> R.drawable.ic_storage_detail
        Permission.Calendar -> R.drawable.ic_calender_detail
    }
}
