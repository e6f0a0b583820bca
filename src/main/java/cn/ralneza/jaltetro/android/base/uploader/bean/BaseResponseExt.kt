package cn.ralneza.jaltetro.android.base.uploader.bean

private const val CODE_SUCCESS = "SUCCESS"

/**
 * Statuses the services answer when the user token is unknown, wrong, of the wrong type,
 * replaced or revoked.
 */
private val TOKEN_ERROR_STATUS = 1001..1005

fun BaseResponse<*>.isSuccess(): Boolean = code == CODE_SUCCESS

fun BaseResponse<*>.isTokenError(): Boolean =
    status in TOKEN_ERROR_STATUS || subCode?.toIntOrNull() in TOKEN_ERROR_STATUS
