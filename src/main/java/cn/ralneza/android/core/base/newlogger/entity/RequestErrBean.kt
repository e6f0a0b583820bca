/*
 * Holds CDN info, API request details and network type for a failed request.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class RequestErrBean(
        val cdnInfo: String,
        val requestInfo: ApiRequestInfo,
        val networkType: String,
        var aliNetworkAnalysis: String = ""
)
