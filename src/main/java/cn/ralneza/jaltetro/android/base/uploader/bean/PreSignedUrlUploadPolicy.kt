/*
 * Holds a pre-signed upload URL and an insertion-ordered header map, both nullable.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import java.util.LinkedHashMap

data class PreSignedUrlUploadPolicy(
    val url:String?,
    val headerField:LinkedHashMap<String,String>?
)
