/*
 * Update name, remark, URL, type, platform and channel, all nullable.
 */
package com.jaltetro.bridge.configcenter

data class UpdateRespBean(
    val name: String?,
    val remark: String?,
    val url: String?,
    val updateType: Int?,
    val platform: String?,
    val channel: String?
)
