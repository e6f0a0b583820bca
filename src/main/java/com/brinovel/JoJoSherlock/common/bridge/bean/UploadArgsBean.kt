/*
 * Holds upload arguments; getParameterEmpty is true when file, objectKeyPrefix or spaceKey is null
 * or empty, while objectKeyName and domain go unchecked.
 */
package com.brinovel.JoJoSherlock.common.bridge.bean

data class UploadArgsBean(
    val file: String?,
    val objectKeyPrefix: String?,
    val objectKeyName: String?,
    val spaceKey: String?,
    //上传域名
    val domain: String? = "upload.example"
) {
    fun getParameterEmpty(): Boolean {
        return file.isNullOrEmpty() || objectKeyPrefix.isNullOrEmpty() || spaceKey.isNullOrEmpty()
    }
}
