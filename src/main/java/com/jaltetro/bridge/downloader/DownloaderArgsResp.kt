/*
 * Turns a download failure into one coded message per cause: connection errors give 1001, HTTP
 * status 1002, stream failures 1003, integrity 1004, and anything else or null gives -1024.
 */
package com.jaltetro.bridge.downloader

import com.jaltetro.lib.downloader.exception.DownloaderSpeedException
import com.jaltetro.lib.downloader.exception.FileIntegrityException
import com.jaltetro.lib.downloader.exception.HttpException
import com.jaltetro.lib.downloader.exception.WriteFileException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.net.UnknownServiceException

/**
 * 1xxx:网络请求错误
 * -1024:未知错误
 */
fun Throwable?.toMessage() : String {
    return if (this != null){
        // UnknownHostException, UnknownServiceException and ConnectException subclass IOException,
        // so their branch must come before the IOException branch or they would be reported as
        // 1003.
        when (this) {
            is UnknownHostException, is UnknownServiceException, is ConnectException ->
                "1001: Http连接错误: $message"

            is HttpException -> "1002: Http响应错误,code=${code()}: $message"
            is WriteFileException -> "1003: 文件读写流失败"
            is DownloaderSpeedException -> "1003: 文件读写流失败，速率为0"
            is FileIntegrityException -> "1004: 文件完整性校验失败"
            is IOException -> "1003: 文件读写流失败"
            else -> "-1024:$message"
        }
    } else {
        "-1024:未知错误"
    }
}
