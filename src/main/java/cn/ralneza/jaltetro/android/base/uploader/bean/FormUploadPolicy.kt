/*
 * Nullable form upload settings, where LinkedHashMap keeps text fields and headers in insertion
 * order.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import java.util.LinkedHashMap

data class FormUploadPolicy(
    val fileFieldName: String?,
    val textField: LinkedHashMap<String, String>?,
    val headerField: LinkedHashMap<String, String>?,
    val url: String?
)
