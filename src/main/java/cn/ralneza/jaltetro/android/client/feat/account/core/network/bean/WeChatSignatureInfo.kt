/*
 * Holds app id, nonce, timestamp and signature strings, all mutable and nullable.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

data class WeChatSignatureInfo(
    var appId: String?,
    var nonceStr: String?,
    var timestamp: String?,
    var signature: String?
)
