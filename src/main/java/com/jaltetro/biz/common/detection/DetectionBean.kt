/*
 * One network check row: display name, mutable message, IP address and a NET_TYPE_ kind, with the
 * Local DNS and IP names shared as constants.
 */
package com.jaltetro.biz.common.detection

data class DetectionBean(
    val name: String? = null,
    var message: String? = null,
    val ipAddress: String? = null,
    val type: Int = 0,
) {
    companion object {
        const val NAME_DNS_LOCAL = "Local DNS"
        const val NAME_DNS_IP = "IP 信息"

        const val NET_TYPE_NORMAL = 0
        const val NET_TYPE_PING = 1
        const val NET_TYPE_NETWORK = 2
        const val NET_TYPE_DOWNLOAD = 3
        const val NET_TYPE_GOOD_LINK = 4
    }
}
