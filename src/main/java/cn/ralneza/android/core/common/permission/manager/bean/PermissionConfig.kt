/*
 * Groups a Permission with four Int fields for its name, description, detail description and
 * setting description.
 */
package cn.ralneza.android.core.common.permission.manager.bean

import cn.ralneza.android.core.common.permission.define.Permission

data class PermissionConfig(
    val permission: Permission,
    val name: Int,
    val desc: Int,
    val detailDesc: Int,
    val settingDesc: Int,
)
