package cn.ralneza.jaltetro.android.client.feat.account.util

import java.security.MessageDigest

object SHA256 {
    /**
     * 十六进制小写的 SHA-256 摘要；空值返回 null。
     */
    fun encrypt2ToSHA256(str: String?): String? {
        if (str.isNullOrEmpty()) return null
        return try {
            MessageDigest.getInstance("SHA-256").digest(str.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.handleException()
            null
        }
    }
}
