/*
 * Pairs a Permission with a feature key, as passed to JoJoPermission.
 */
package cn.ralneza.android.core.common.permission.bean

import cn.ralneza.android.core.common.permission.define.Permission

data class PermissionItem(
    val permission: Permission,
    val key: String
)
