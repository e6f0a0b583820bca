/*
 * Hash settings for a check: policy decides whether to verify, and type picks the algorithm.
 */
package com.jaltetro.lib.filecheck.bean

import java.util.Locale

/**
 * Policy matches "verify" in any letter case, but type must be exactly "md5" or "crc64ecma". Any
 * other type, null included, gives TYPE_UNKNOWN.
 */
data class CdnCheckHashBean(
    val policy: String?,
    val type: String?,
    val key: String?
) {
    /**
     * 是否需要校验
     */
    val isVerify: Boolean
        get() = policy?.lowercase(Locale.getDefault()) == "verify"

    /**
     * 获取hash类型
     */
    val fileType: FileCheckType
        get() = when (type) {
            "md5" -> FileCheckType.TYPE_MD5
            "crc64ecma" -> FileCheckType.TYPE_CRC64
            else -> FileCheckType.TYPE_UNKNOWN
        }
}
