/*
 * Builds the same request as UploadStrategyRequestInfo from an UploadInfo, plus the UploadInfo's
 * screenshot details. It reuses that class's nested checksum and content-type types.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * "ext": ".html" //文件的后缀
 * ,objectChecksumV2 //包含两个摘要 crc64 和 md5，两个摘要,参数可以只传其中一个。
 * ,objectStorageSpaceKey //此次上传对应的OSS空间
 * ,fileKeyPrefix //常用于区分系统生成的key的前缀
 */
class UploadStrategyScreenRequestInfo(
    val ext: String,
    val objectChecksumV2: UploadStrategyRequestInfo.ObjectChecksumV2,
    val objectStorageSpaceKey: String,
    val signatureRequestHeader: UploadStrategyRequestInfo.SignatureRequestHeader,
    val fileKeyPrefix: String? = null,
    var screenshot: ScreenshotFileInfo? = null,
) {


    companion object {
        /**
         * Does the same mapping as UploadStrategyRequestInfo.generateUploadStrategyRequestInfo,
         * and also sets screenshot from uploadInfo.screenshotFileInfo.
         */
        fun generateUploadStrategyRequestInfo(uploadInfo: UploadInfo): UploadStrategyScreenRequestInfo {
            val objectChecksumV2 = UploadStrategyRequestInfo.ObjectChecksumV2(uploadInfo.crc64, uploadInfo.md5Hex)
            val signatureRequestHeader = UploadStrategyRequestInfo.SignatureRequestHeader(uploadInfo.mimeContentType)
            return UploadStrategyScreenRequestInfo(
                convertExt2StrategyExt(uploadInfo.ext),
                objectChecksumV2,
                uploadInfo.spaceKey,
                signatureRequestHeader,
                uploadInfo.fileKeyPrefix,
                uploadInfo.screenshotFileInfo,
            )
        }

        private fun convertExt2StrategyExt(ext: String): String {
            // Kept apart from the other class's private copy, so both must change together to keep
            // the ext format the same, e.g. "html" to ".html".
            return ".$ext"
        }
    }
}
