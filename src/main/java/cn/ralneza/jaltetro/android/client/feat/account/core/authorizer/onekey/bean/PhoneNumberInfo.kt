/*
 * Holds a phone-number lookup result as a Serializable value: status code and description,
 * message, number, protocol name and link, and a carrier code.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.onekey.bean

import java.io.Serializable

data class PhoneNumberInfo(
    val innerCode: Int,
    val innerDesc: String,
    val message: String,
    val number: String,
    val protocolName: String,
    val protocolUrl: String,
    /**
     * [CUCC：联通，CMCC：移动，CTCC：电信]
     */
    val telecom: String
) : Serializable {
    fun getTelecomName(): String {
        // Matching is exact and case-sensitive, so any unlisted or lowercase code yields an empty
        // label.
        return when (telecom) {
            "CMCC" -> {
                "中国移动提供认证服务"
            }
            "CTCC" -> {
                "天翼账号提供认证服务"
            }
            "CUCC" -> {
                "中国联通提供认证服务"
            }
            else -> {
                ""
            }
        }
    }
}
