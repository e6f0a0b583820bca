package com.jaltetro.bridge.net

/**
 * 网络请求参数bean
 */
data class NetArgsBean(
    val header: Map<String, String>?,
    val request: NetRequestArgsBean?
)
