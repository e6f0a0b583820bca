/*
 * Holds nullable HTTP DNS settings: two string lists and a system DNS timeout.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class HttpDnsInfoBean(
    val sort: List<String> ?,
    val host: List<String> ?,
    val systemDnsTimeOut: Long ?
)
