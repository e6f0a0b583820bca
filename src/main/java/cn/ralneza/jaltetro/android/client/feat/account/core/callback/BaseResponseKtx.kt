/*
 * Adds success and token-error checks to BaseResponse.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.text.TextUtils
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

fun BaseResponse<*>.isSuccess() = if (TextUtils.isEmpty(code)) status == 200 else code == "SUCCESS"

/**
 * Status wins; subCode is parsed only when status is null, and a non-numeric subCode gives false.
 */
fun BaseResponse<*>.isTokenError() = when (status ?: subCode?.toIntOrNull()) {
    1001, 1002, 1003, 1004, 1005 -> true
    else -> false
}
