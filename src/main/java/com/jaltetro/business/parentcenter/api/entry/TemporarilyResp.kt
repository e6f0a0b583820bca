/*
 * Pairs a module privilege type string with whether that privilege is held.
 */
package com.jaltetro.business.parentcenter.api.entry

data class TemporarilyResp(
    /**是否具备权限</br>有true</br>没有false  */
    val hasPrivilege: Boolean,
    /**权限类型</br>PICTURE_BOOK: 绘本 */
    val modulePrivilegeType: String
)
