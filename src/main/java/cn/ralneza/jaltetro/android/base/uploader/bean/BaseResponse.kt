/*
 * Generic response envelope in which every field is nullable, so callers must handle missing
 * values.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class BaseResponse<T>(
    val code: String?,
    val data: T?,
    val status: Int?,
    val message: String?,
    val subCode: String?,
    val subMessage: String?
)
