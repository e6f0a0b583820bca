/*
 * Carries the signature data returned by getSign; ellaSign renders the whole object as JSON on
 * each read.
 */
package com.jaltetro.business.ella.network

import com.blankj.utilcode.util.GsonUtils

data class EllaSign(
    val bookCode: String,
    val noncestr: String,
    val readType: String,
    val sign: String,
    val timestamp: String,
    val appKey: String? = null,
) {
    val ellaSign: String
        get() = GsonUtils.toJson(this)
}
