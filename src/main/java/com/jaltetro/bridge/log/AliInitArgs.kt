/*
 * Holds optional initialization settings, and every field may be null.
 */
package com.jaltetro.bridge.log

data class AliInitArgs(
    val appKey: String?,
    val appSecret: String?,
    val userNick: String?,
    val isAliYunOs: Boolean?,
    val publicKey: String?
)
