package cn.ralneza.android.core.base.newlogger.upload

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

/**
 * Result of one log file upload (LogManager.uploadLogFile calls it once per uploaded file).
 */
interface IAutoUploadLogListener {
    fun success()

    fun failure(filePath: String, errorMessage: String?)

    fun update(uploadProgress: UploadProgress)
}
