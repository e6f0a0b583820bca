/*
 * Bundles an UploadInfo with the storage URL, check flag, optional form or PUT upload bean and
 * CRC64 header key.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * fileKey and needUpload default to null when omitted.
 */
data class UploadInfoWithStrategy(val uploadInfo: UploadInfo,
                           val objectStorageUrl: String,
                           val needCheck: Boolean,
                           val formUploadBean: FormUploadBean?,
                           val putUploadBean: PutUploadBean?,
                           val crc64HeaderKey: String?,
                           val fileKey: String? = null,
                           val needUpload : Boolean? = null)
