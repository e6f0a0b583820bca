package com.jaltetro.lib.downloader.ktx.single

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * 可重试的网络错误（超时、连接失败、连接中断、域名解析、SSL 握手）
 */
fun Throwable.isRetry(): Boolean {
    var t: Throwable? = this
    while (t != null) {
        if (t is InterruptedIOException || t is ConnectException || t is SocketException ||
            t is UnknownHostException || t is SSLException
        ) return true
        t = t.cause
    }
    return false
}
