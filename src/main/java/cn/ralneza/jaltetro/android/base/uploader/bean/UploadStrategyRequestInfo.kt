/*
 * Builds the request for an upload strategy from an UploadInfo. generateUploadStrategyRequestInfo
 * copies the checksums, content type, space key and key prefix across, and turns the bare
 * extension into a dotted one.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * ext //文件的后缀
 * ,objectChecksumV2 //包含两个摘要 crc64 和 md5，两个摘要,参数可以只传其中一个。
 * ,objectStorageSpaceKey //此次上传对应的OSS空间
 * ,fileKeyPrefix //常用于区分系统生成的key的前缀
 */
class UploadStrategyRequestInfo(
    val ext: String,
    val objectChecksumV2: UploadStrategyRequestInfo.ObjectChecksumV2,
    val objectStorageSpaceKey: String,

    val signatureRequestHeader: SignatureRequestHeader,
    val fileKeyPrefix: String? = null) {


    data class SignatureRequestHeader(
        val contentType: String
    )


    data class ObjectChecksumV2(
        val crc64: String?,
        val md5Hex: String?

    )

    companion object {
        /**
         * fileKeyPrefix passes through as given, so a null prefix stays null.
         */
        fun generateUploadStrategyRequestInfo(uploadInfo: UploadInfo): UploadStrategyRequestInfo {
            val objectChecksumV2 = UploadStrategyRequestInfo.ObjectChecksumV2(uploadInfo.crc64, uploadInfo.md5Hex)
            val signatureRequestHeader = UploadStrategyRequestInfo.SignatureRequestHeader(uploadInfo.mimeContentType)
            return UploadStrategyRequestInfo(
                convertExt2StrategyExt(uploadInfo.ext),
                objectChecksumV2,
                uploadInfo.spaceKey,
                signatureRequestHeader,
                uploadInfo.fileKeyPrefix,
            )
        }

        private fun convertExt2StrategyExt(ext: String): String {
            // Always adds a dot, so "png" becomes ".png" and an input of ".png" would become
            // "..png".
            return ".$ext"
        }
    }
}
