package com.jaltetro.business.parentcenter.functionconfig.network.dns

/**
 * 阿里 DNS 检测接口返回的本地 IP 与 LDNS 信息
 */
data class AliDnsContentBean(
    val localIp: String?,
    val ldns: String?
)
