package cn.ralneza.android.core.base.logger.runner

import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.network.NetworkClient
import com.blankj.utilcode.util.GsonUtils
import java.io.File
import java.io.RandomAccessFile

/**
 * The old logger's file: one JSON log a line in [logFile]. [save] and [upload] each hold a file
 * lock ([saveLock], [uploadLock]) so processes sharing the file don't interleave.
 */
internal class LoggerFileManager(
    private val dir: File,
    private val saveLock: File,
    private val uploadLock: File,
    val logFile: File
) {
    fun save(line: String) = withLock(saveLock) {
        dir.mkdirs()
        logFile.appendText(line + "\n")
    }

    /**
     * Sends every saved log; the file is emptied once all were sent, and kept otherwise.
     */
    fun upload() = withLock(uploadLock) {
        if (!logFile.exists()) return@withLock
        val lines = withLock(saveLock) { logFile.readLines().filter { it.isNotBlank() } }
        if (lines.isEmpty()) return@withLock
        val api = NetworkClient.getInstance().getOssApi()
        lines.forEach { line ->
            val log = GsonUtils.fromJson(line, LogBean::class.java)
            val sign = api.aliyunLogUploadSign().blockingFirst().data?.result
            api.uploadLog(sign?.requestUrl, sign?.gmtDate, sign?.sign, log).blockingFirst()
        }
        withLock(saveLock) {
            // Lines saved while uploading stay for the next upload.
            val now = logFile.readLines().filter { it.isNotBlank() }
            logFile.writeText(now.drop(lines.size).joinToString("") { it + "\n" })
        }
    }

    private fun <T> withLock(lockFile: File, block: () -> T): T =
        RandomAccessFile(lockFile, "rw").use { raf -> raf.channel.lock().use { block() } }
}
