/*
 * Lists module privilege type strings that modulePrivilegeType can carry.
 */
package com.jaltetro.business.parentcenter.api.entry

object PrivilegeType {
    /**
     * 绘本
     */
    const val PICTURE_BOOK = "PICTURE_BOOK"
}
