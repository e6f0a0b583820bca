/*
 * Pairs a status flag with an optional originString and untyped extra data that defaults to null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class OneKeyEnvData(
    val status: Boolean,
    val originString: String?,
    val otherData: Any? = null
)
