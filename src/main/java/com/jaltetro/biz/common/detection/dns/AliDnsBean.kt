/*
 * Top-level JSON reply of the DNS detection call, parsed by Gson.
 */
package com.jaltetro.biz.common.detection.dns

data class AliDnsBean(
    val retCode: Int?,
    val description: String?,
    val content: AliDnsContentBean?
)
