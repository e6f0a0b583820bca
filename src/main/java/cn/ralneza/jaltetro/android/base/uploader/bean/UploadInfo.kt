/*
 * Describes one file to upload with mutable fields; checksums, key prefix and screenshot metadata
 * may be null.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import java.io.File

data class UploadInfo(
    var file: File,
    var mimeContentType: String,
    var crc64: String?,
    var md5Hex: String?,
    var spaceKey: String,
    var ext: String,
    var fileKeyPrefix: String? = null,
    var screenshotFileInfo: ScreenshotFileInfo? = null)
