/*
 * Request fields for an update check, defaulting to empty strings or zero.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

data class CheckUpdateRequestBean(
    var channel: String = "",
    var code: Int = 0,
    var md5: String = "",
    var version: String = ""
) : RequestBodyTransformBean()
