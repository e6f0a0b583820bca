/*
 * Mutable record of one API call's request and response details; every field is optional,
 * defaulting to null or zero.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class ApiRequestInfo(
    var requestUrl:String? = null,
    var requestMethod:String? = null,
    var requestBody:String? = null,
    var requestHeaders: MutableMap<String,String>? = null,
    var responseTime:Long = 0,
    var responseBody:String? = null,
    var responseStatusCode:Int = 0,
    var responseHeaders: MutableMap<String,String>? = null
)
