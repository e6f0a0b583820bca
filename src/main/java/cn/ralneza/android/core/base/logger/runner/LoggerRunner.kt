/*
 * Saves and uploads logs through AsyncModel's asyncHandler. The public methods only post Messages,
 * and onHandleMessage dispatches them by their what code. A saved log is serialized to JSON and
 * handed to LoggerFileManager. A whole-file upload is queued when the handler is prepared, when a
 * save is forced, or when the file reaches LOGGER_MAX_LINE lines. A single-log upload gets a
 * signature first, then sends the log, and saves it to the file if either step fails.
 */
package cn.ralneza.android.core.base.logger.runner

import android.os.Message

import cn.ralneza.android.core.base.logger.asnyc.AsyncModel
import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.network.NetworkClient
import cn.ralneza.android.core.base.logger.util.FileConstants
import cn.ralneza.android.core.base.util.ktx.getTotalLines

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ProcessUtils

import java.io.File

/**
 * 日志Runner 本地存储 日志上报
 */
internal class LoggerRunner(
    private val logFileManager: LoggerFileManager = LoggerFileManager(
        FileConstants.logDir,
        FileConstants.logSaveLockFile,
        FileConstants.logUploadLockFile,
        File(FileConstants.logDir, "x.log")
    )
) : AsyncModel("LoggerRunner") {

    /**
     * 日志上传(每条)
     */
    fun loggerUpload(log: LogBean) {
        val obtain = Message.obtain()
        obtain.obj = log
        obtain.what = WHAT_UPLOAD_LOG
        asyncHandler.sendMessage(obtain)
    }

    /**
     * 单条日志保存
     * @param force 是否强制立刻上传
     */
    fun loggerSave(log: LogBean, force: Boolean = false) {
        val obtain = Message.obtain()
        obtain.obj = log
        // A Message has no boolean field, so arg1 carries the force flag as 1 or 0, and saveFile
        // reads it back.
        obtain.arg1 = if (force) 1 else 0
        obtain.what = WHAT_SAVE_FILE
        asyncHandler.sendMessage(obtain)
    }

    /**
     * 日志上传入队
     */
    private fun loggerUpload() {
        asyncHandler.sendEmptyMessage(WHAT_UPLOAD_FILE)
    }

    override fun onHandleMessage(msg: Message?) {
        // An exception from any handler is printed and swallowed here, so it does not escape
        // onHandleMessage.
        try {
            if (msg == null) return
            when (msg.what) {
                WHAT_SAVE_FILE -> saveFile(msg)
                WHAT_UPLOAD_FILE -> uploadFile()
                WHAT_UPLOAD_LOG -> upload(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        // Queues a file upload as soon as the handler is ready, so lines already in the file are
        // sent without waiting for a new save.
        loggerUpload()
    }

    /**
     * 满30行或强制时上传
     */
    private fun saveFile(msg: Message) {
        val log = msg.obj ?: return
        val toJson = GsonUtils.toJson(log)
        logFileManager.save(toJson)
        val totalLines = logFileManager.logFile.getTotalLines()
        // The count is taken after the save, so it includes this entry; for example, the 30th line
        // gives totalLines 30, which meets LOGGER_MAX_LINE and queues an upload.
        if (msg.arg1 == 1 || totalLines >= LOGGER_MAX_LINE) {
            loggerUpload()
        }
    }

    private fun upload(msg: Message) {
        val log = msg.obj ?: return
        if (log !is LogBean) return
        NetworkClient.getInstance().getOssApi()
            .aliyunLogUploadSign()
            .flatMap {
                NetworkClient.getInstance().getOssApi()
                    .uploadLog(
                        it.data?.result?.requestUrl,
                        it.data?.result?.gmtDate,
                        it.data?.result?.sign,
                        log
                    )
            }
            .subscribe({
            }, {
                // If either the signature request or the upload fails, the log goes to the file
                // instead, where a later file upload can pick it up.
                loggerSave(log)
            })
    }

    private fun uploadFile() {
        // 子进程中不处理 阿里云网络相关
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        logFileManager.upload()
    }

    companion object {
        // 行数
        const val LOGGER_MAX_LINE = 30
        const val WHAT_SAVE_FILE = 1
        const val WHAT_UPLOAD_FILE = 2
        const val WHAT_UPLOAD_LOG = 4
    }
}
