/*
 * Nested part of that reply, holding the client IP and resolver address.
 */
package com.jaltetro.biz.common.detection.dns

data class AliDnsContentBean(
    val localIp: String?,
    val ldns: String?
)
