/*
 * Pairs an upload result with its response headers.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import okhttp3.Headers

data class HttpUploadResult(val uploadResult: UploadResult, val headers: Headers) {

    fun getValueHeaderWithKey(key: String): String? {
        // The name lookup is case-sensitive, and a repeated header returns its last value.
        return headers.toMap()[key]
    }
}
