/*
 * Request side of a network log entry; every field is optional and defaults to null.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class ReqData(
    var url: String? = null,
    var method: String? = null,
    var headers: String? = null,
    var body: String? = null,
    var nslookup: String? = null,
    var serverIp: String? = null
)
