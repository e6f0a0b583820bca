/*
 * Gson target for the DNS detection response; content carries the addresses.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.dns

data class AliDnsBean(
    val retCode: Int?,
    val description: String?,
    val content: AliDnsContentBean?
)
