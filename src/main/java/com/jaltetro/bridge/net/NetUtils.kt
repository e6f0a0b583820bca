/*
 * Maps the utility library's detected network type onto a fixed set of uppercase labels.
 */
package com.jaltetro.bridge.net

import com.blankj.utilcode.util.NetworkUtils

object NetUtils {

    fun getNetworkType() : String {
        // All cellular generations collapse into one label, and any type not matched below becomes
        // UNKNOWN.
        return when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_2G,
            NetworkUtils.NetworkType.NETWORK_3G,
            NetworkUtils.NetworkType.NETWORK_4G,
            NetworkUtils.NetworkType.NETWORK_5G ->
                "MOBILE_NETWORK"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
            NetworkUtils.NetworkType.NETWORK_NO -> "NO_NETWORK"
            else -> "UNKNOWN"
        }
    }

}
