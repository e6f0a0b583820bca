/*
 * Immutable holder for nullable sort and host string lists plus systemDnsTimeOut.
 */
package com.jaltetro.biz.common.detection.cdn

data class HttpDnsInfoBean(
    val sort: List<String>?,
    val host: List<String>?,
    val systemDnsTimeOut: Long?
)
