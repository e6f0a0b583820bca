/*
 * Form upload request. The text fields and headers are optional maps.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import java.util.HashMap

data class FormUploadBean(
    val fileFieldName: String,
    val textField: HashMap<String, String>?,
    val headerField: HashMap<String, String>?,
    val url: String
)
