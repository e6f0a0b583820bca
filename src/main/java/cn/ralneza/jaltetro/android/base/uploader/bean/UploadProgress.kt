/*
 * Pairs current and total Long counts for reporting upload progress.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadProgress(
    val current: Long,
    val total: Long
)
