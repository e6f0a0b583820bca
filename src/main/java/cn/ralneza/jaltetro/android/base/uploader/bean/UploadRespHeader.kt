/*
 * Holds an optional crc64ecma value for the upload response header.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadRespHeader(
    val crc64ecma:String?
)
