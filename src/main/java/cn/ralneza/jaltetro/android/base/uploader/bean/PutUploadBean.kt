/*
 * Pairs a non-null pre-signed upload URL with an optional, unordered header map.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import java.util.HashMap

data class PutUploadBean(
    val preSignedUrlUpload:String,
    val headerField:HashMap<String,String>?
)
