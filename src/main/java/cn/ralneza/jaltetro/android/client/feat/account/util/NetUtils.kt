/*
 * Supplies a SHA-256 form of the device's IPv4 address, computed once and then reused.
 * getIpAddress checks the in-memory field first, then UserInfoProviderProtocol storage under the
 * key sha256. Only if both are empty does it hash the live address and store the result in both
 * places.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.text.TextUtils
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * 获取IP地址并进行SHA256转化
 */
internal object NetUtils {
    private const val SHA256_IP = "sha256"

    /**
     * Empty means not yet loaded. An empty hash result leaves it empty, so the next call retries
     * storage and the live lookup.
     */
    private var ipAddress = ""

    fun getIpAddress(): String {
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = UserInfoProviderProtocol.getString(SHA256_IP, "") ?: ""
        }
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = SHA256.encrypt2ToSHA256(getCurrentIpAddress()) ?: ""
            UserInfoProviderProtocol.saveString(SHA256_IP, ipAddress)
        }
        return ipAddress
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns an
     * empty string when no such address exists or when listing the interfaces throws
     * SocketException.
     */
    private fun getCurrentIpAddress(): String {
        try {
            var enNetI: NetworkInterface?
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                enNetI = en.nextElement()
                val enumIpAddr = enNetI.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val netAddress = enumIpAddr.nextElement()
                    if (netAddress is Inet4Address && !netAddress.isLoopbackAddress) {
                        return netAddress.getHostAddress() ?: ""
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return ""
    }
}
