/*
 * Builds the UploadInfo for a log file from its extension and MIME type with fallbacks, its CRC64
 * and MD5 checksums, a date-based directory key and a space key.
 */
package cn.ralneza.android.core.base.newlogger.upload

import android.util.Log

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.util.ktx.getCrc64UnsignedString
import cn.ralneza.android.core.base.util.ktx.getMd5HexString
import cn.ralneza.android.core.base.util.ktx.getMimeType
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils

import java.io.File

object UploadInfoFactory {
    private const val SPACE_KEY_LOG = "jaltetro-log-client"
    private const val EXT_LOG = "xlog"
    private const val CONTENT_TYPE_LOG = "text/*"

    /**
     * 生成上传日志信息
     */
    @Throws(GenerateUploadInfoException::class)
    fun generateLogUploadInfo(file: File, spaceKey: String? = null): UploadInfo {
        val ext = FileUtils.getFileExtension(file).let { if (it.isNullOrEmpty()) EXT_LOG else it }
        val contentType = file.getMimeType().let { if (it.isNullOrEmpty()) CONTENT_TYPE_LOG else it }

        // A checksum that can't be computed is logged and passed on as null instead of failing the
        // whole build.
        val crc64 = try {
            file.getCrc64UnsignedString()
        } catch (e: Throwable) {
            Log.e("UploadInfoFactory", "获取crc64Unsigned 失败 ${e.message}")
            null
        }

        val md5 = try {
            file.getMd5HexString()
        } catch (e: Exception) {
            Log.e("UploadInfoFactory", "获取md5HexString 失败 ${e.message}")
            null
        }

        // The directory is the current date followed by the prefix, in the form
        // "/yyyy/MM/dd/<fileKeyPrefix>".
        val currTimeKey = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd")
        val dir = "/${currTimeKey}/${LogManager.fileKeyPrefix}"

        // A null spaceKey falls back to the fixed log space key.
        val finalSpaceKey = spaceKey ?: SPACE_KEY_LOG
        return UploadInfo(file, contentType, crc64, md5, finalSpaceKey, ext, dir)
    }
}
