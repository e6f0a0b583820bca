/*
 * Sends log files through a StrategyUploader built once with an environment name, a timeout, the
 * given OkHttp client and the base URL. uploadLogFile turns a file into UploadInfo and subscribes
 * to the upload. Progress, success and failure are passed to the caller's listener, and successful
 * zip uploads are also reported to LogManager.
 */
package cn.ralneza.android.core.base.newlogger.upload

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.engine.StrategyUploader

import java.io.File

import okhttp3.OkHttpClient

/**
 * 日志上传器
 */

class LogUploader(
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null,
    private val spaceKey: String? = null
) {
    /**
     * 20 × 60 × 1000 = 1,200,000 ms, a 20-minute upload timeout.
     */
    private val timeoutMilliseconds = 20 * 60 * 1000L
    /**
     * getUploadEnv runs only once, during construction, so later changes to LogManager.uploadEnv
     * don't reach this instance.
     */
    private val uploader: StrategyUploader = StrategyUploader.instance(
        getUploadEnv(),
        timeoutMilliseconds,
        okHttpClient,
        customBaseUrl
    )

    private fun getUploadEnv(): String {
        // The when has no else branch, so every new UploadEnv value needs its own mapping here.
        return when (LogManager.uploadEnv) {
            UploadConstant.UploadEnv.ENV_FAT -> "FAT"
            UploadConstant.UploadEnv.ENV_UAT -> "UAT"
            UploadConstant.UploadEnv.ENV_DEV -> "DEV"
            UploadConstant.UploadEnv.ENV_RELEASE -> "RELEASE"
        }
    }

    /**
     * 上传日志文件
     */
    fun uploadLogFile(file: File, autoUploadLogListener: IAutoUploadLogListener) {
        // With a blank prefix nothing is uploaded and the listener gets no callback. Exceptions
        // from building the UploadInfo propagate to the caller.
        if (LogManager.fileKeyPrefix.isBlank()) return
        upload(UploadInfoFactory.generateLogUploadInfo(file, spaceKey), autoUploadLogListener)
    }

    private fun upload(uploadInfo: UploadInfo, autoUploadLogListener: IAutoUploadLogListener) {
        uploader.upload(uploadInfo, object : ProgressCallBack {
            override fun update(uploadProgress: UploadProgress) {
                autoUploadLogListener.update(uploadProgress)
            }
        })
            .subscribe(
                {
                    // 上传成功
                    autoUploadLogListener.success()
                    // Only zip files are passed to handleUploadSuccess; other files, such as the
                    // real-time JSON logs, are left to the listener.
                    if (LogFileUtils.isZipFile(uploadInfo.file)) {
                        LogManager.handleUploadSuccess(uploadInfo.file)
                    }
                },
                {
                    // 上传失败
                    autoUploadLogListener.failure(uploadInfo.file.path, it.message)
                }
            )
    }
}
