/*
 * Mutable record of a file request's URL, headers, timing and status, defaulting to null or zero.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class FileRequestInfo(
    var requestUrl:String? = null,
    var responseTime:Long = 0,
    var requestHeaders: MutableMap<String,String>? = null,
    var responseStatusCode:Int = 0,
    var responseHeaders: MutableMap<String,String>? = null
)
