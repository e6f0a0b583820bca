package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import com.google.gson.JsonElement

/*
 * Base response
 */
data class BaseResponse<T>(
    var data: T? = null,
    var code: String? = null,
    var status: Int?,
    var message: String? = null,
    var subMessage: String? = null,
    var subCode: String? = null,
    var action: String? = null,
    var actionData: JsonElement? = null,
)
