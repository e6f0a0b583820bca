/*
 * Queues log writes and upload requests onto the handler inherited from AsyncModel and processes
 * them there one message at a time. loggerSave and loggerUpload wrap their argument in a Message
 * tagged WHAT_SAVE_FILE or WHAT_UPLOAD_FILE, and onHandleMessage routes it to saveFile or
 * uploadFile. saveFile uses the new-file flag and creation timestamp held by AsyncModel, while
 * both upload paths send files through one shared LogUploader.
 */
package cn.ralneza.android.core.base.newlogger.runner

import android.os.Message

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.asnyc.AsyncModel
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.LogUploader
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

import java.io.File

import okhttp3.OkHttpClient

/**
 * 日志文件运行者
 * 负责将日志写入文件，并在后台进行日志文件压缩和上传
 */
class LoggerRunner(
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null,
    spaceKey: String? = null
) : AsyncModel("LoggerRunner") {

    companion object {
        const val WHAT_SAVE_FILE = 1
        const val WHAT_UPLOAD_FILE = 2

    }

    init {
        start()
    }

    private val logUploader = LogUploader(
        okHttpClient = okHttpClient,
        customBaseUrl = customBaseUrl,
        spaceKey = spaceKey
    )


    /**
     * 保存文件的逻辑在异步里面
     */
    fun loggerSave(log: String) {
        // When asyncHandler is null, the log string is dropped with no error.
        asyncHandler?.let {
            val msg = Message.obtain()
            msg.obj = log
            msg.what = WHAT_SAVE_FILE
            it.sendMessage(msg)
        }
    }

    /**
     * 上传文件的逻辑在异步里面
     */
    fun loggerUpload(autoUploadLogListener: IAutoUploadLogListener) {
        asyncHandler?.let {
            val msg = Message.obtain()
            msg.obj = autoUploadLogListener
            msg.what = WHAT_UPLOAD_FILE
            it.sendMessage(msg)
        }
    }

    /**
     * Message codes other than the two constants are ignored, and any exception from saving or
     * uploading is printed here instead of leaving the handler.
     */
    override fun onHandleMessage(msg: Message?) {
        try {
            when (msg?.what) {
                WHAT_SAVE_FILE -> saveFile(msg)
                WHAT_UPLOAD_FILE -> uploadFile(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 针对实时日志进行文件上传，并且在上传成功后删除
     */
    override fun uploadRealTimeFile() {
        // A null file list uploads nothing; files whose upload fails stay on disk and are sent
        // again on the next call.
        LogFileUtils.getJsonFiles()?.forEach {
            uploadJsonFile(it)
        }
    }

    private fun uploadJsonFile(jsonFile: File) {
        logUploader.uploadLogFile(
            jsonFile,
            object : IAutoUploadLogListener {

                override fun success() {
                    FileUtils.delete(jsonFile)
                }

                override fun failure(filePath: String, errorMessage: String?) {

                }

                override fun update(uploadProgress: UploadProgress) {

                }
            }
        )
    }

    private fun saveFile(msg: Message) {
        val data = msg.obj ?: return
        (data as? String)?.let { saveData ->
            if (needCreateNewRealTimeLogFile) {// 如果需要重新生成日志文件，则使用当前时间戳文件名称
                currRealTimeLogFileCreateTime = System.currentTimeMillis()
            }
            LogFileUtils.save(
                currRealTimeLogFileCreateTime.toString(),
                saveData
            )
            needCreateNewRealTimeLogFile = false
        }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(msg: Message) {
        val data = msg.obj ?: return
        (data as? IAutoUploadLogListener)?.let {
            // Outside the main process the request ends here, and the listener is never called.
            if (!ProcessUtils.isMainProcess()) return
            // The log is closed and reopened between moving the xlog files and zipping them. Each
            // zip found is then uploaded with the same listener, so the listener can be called
            // once per file.
            LogFileUtils.moveXLogToUploadDir()
            LogManager.closeLog()
            LogManager.initAndOpenLog()
            LogFileUtils.zipUploadFiles()
            LogFileUtils.getUploadingZipFiles()?.forEach { file ->
                logUploader.uploadLogFile(file, it)
            }
        }
    }
}
