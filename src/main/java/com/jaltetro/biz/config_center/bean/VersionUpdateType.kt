/*
 * Named update type with a numeric value and a description; VersionInfoBean treats value 1 as
 * forced.
 */
package com.jaltetro.biz.config_center.bean

data class VersionUpdateType(
    val name: String?,
    val value: Int?,
    val dsc: String?
)
