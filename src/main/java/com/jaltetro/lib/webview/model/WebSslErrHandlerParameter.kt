/*
 * Holds whether SSL errors are ignored and for which domains.
 */
package com.jaltetro.lib.webview.model

data class WebSslErrHandlerParameter(
    //是否忽略ssl错误
    val ignoreSSLError: Boolean = false,
    //忽略ssl错误的域名
    val ignoreSSLErrorDomainList: List<String>? = null
)
