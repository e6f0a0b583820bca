/*
 * Holds one network detection row: a display name, a message filled in after checking, an optional
 * address and a type code.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.detection

data class DetectionBean(
    val name: String? = null,
    var message: String? = null,
    val ipAddress: String? = null,
    val type: Int = NET_TYPE_NORMAL
) {
    companion object {
        /**
         * detectionDns matches rows on these exact names.
         */
        const val NAME_DNS_IP = "IP 信息"
        const val NAME_DNS_LOCAL = "Local DNS"

        const val NET_TYPE_NORMAL = 0
        const val NET_TYPE_PING = 1
        const val NET_TYPE_NETWORK = 2
        const val NET_TYPE_DOWNLOAD = 3
        const val NET_TYPE_GOOD_LINK = 4
    }
}
