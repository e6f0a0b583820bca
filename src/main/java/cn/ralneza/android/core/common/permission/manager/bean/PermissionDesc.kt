/*
 * Ties a Permission and a String key, which PermissionManageActivity passes on to JoJoPermission,
 * to Int name and description fields.
 */
package cn.ralneza.android.core.common.permission.manager.bean

import cn.ralneza.android.core.common.permission.define.Permission

data class PermissionDesc(
    val permission: Permission,
    val key: String,
    val name: Int,
    val description: Int
)
