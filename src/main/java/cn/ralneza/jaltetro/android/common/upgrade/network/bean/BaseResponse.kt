/*
 * Generic response envelope: data carries the typed payload alongside status codes, messages and
 * raw JSON actionData.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import com.google.gson.JsonElement

data class BaseResponse<T>(
    var data: T? = null,
    var code: String? = null,
    var message: String? = null,
    var subMessage: String? = null,
    var subCode: String? = null,
    var action: String? = null,
    var actionData: JsonElement? = null
)
