/*
 * Holds a request path and its optional string parameters as one value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class HttpRequestModel(
    val path: String, val params: Map<String, String>?
)
