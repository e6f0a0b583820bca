/*
 * Runs one HTTP download on the thread that calls run(). A whole-file task requests the URL and
 * records the content length. It then either returns the info through block() so it can be split,
 * or streams the body into a .temp file. A block task sends a Range request and writes into the
 * same temp file. When the stream ends, the temp file is renamed to the final name, status 1 is
 * stored through DownloadDBHelper, and downloadFinish is sent. cancel() sets a flag that stops the
 * copy loop and skips the finish callback; resume() clears it.
 */
package cn.ralneza.tools.jdownloader.task

import android.util.Log
import cn.ralneza.tools.jdownloader.cache.DownloadDBHelper
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.exception.DownloadException
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import okhttp3.Request
import okhttp3.Response

/**
 * @Description  单个下载任务
 */
class DownloadTask(private val entity: DownloadEntity,
                   private val info: DownloadInfo, private val callback: SingleTaskCallback) : Runnable {

    companion object {
        private const val TAG: String = "DownloadTask"
    }

    /**
     * True when this task fetches one byte range. Set it through setIsBlock before run(): it
     * selects a Range request and skips both the length check and splitting.
     */
    private var isBlock = false
    val downloadInfo: DownloadInfo
        get() = info
    /**
     * Set by cancel() and cleared by resume(). It is checked after each read and again before
     * finishing.
     */
    private var isCancel = false

    fun setIsBlock(isBlock: Boolean) {
        this.isBlock = isBlock
    }

    /**
     * Any IOException, DownloadException included, becomes an error on the entity followed by a
     * finish callback, instead of leaving the thread.
     */
    override fun run() {
        try {
            download()
        } catch (e: IOException) {
            entity.err(e)
            callback.downloadFinish(info, entity)
        }
    }

    private fun download() {
        val response = callForResponse()
        // Only a whole-file request learns the total size here. A block passes 0, which makes
        // supportBlock false.
        val totalSize: Long = if (!isBlock) {
            val totalSize = saveTotalSize(response)
            info.length = totalSize
            totalSize
        } else {
            0L
        }

        // A zero length makes isSupportBlock throw. The response is closed first so its connection
        // is freed before run() reports the error.
        val supportBlock = try {
            !isBlock && isSupportBlock(totalSize, response)
        } catch (e: DownloadException) {
            response.close()
            throw e
        }
        // The body is not read here, because each block task opens its own request. The info
        // passed to the callback already has its length set.
        if (supportBlock) {
            response.close()
            callback.block(info)
        } else {
            realDownload(response)
        }
    }


    private fun saveTotalSize(response: Response): Long {
        val dbHelper: DownloadDBHelper? = DownloadManager.getDownloadDBHelper()
        val headers = response.headers
        val totalSize = try {
            // A missing or non-numeric header yields 0, for example "abc" gives null and then 0.
            // That 0 later fails the download.
            headers["content-length"]?.toLongOrNull() ?: 0L
        } catch (e: NumberFormatException) {
            0L
        }
        // The length is stored even when it is 0; a null helper skips the store.
        dbHelper?.updateDownloadLength(info.url, info.path, info.fileName, totalSize)
        return totalSize
    }


    private fun isSupportBlock(totalSize: Long, response: Response): Boolean {
        val headers = response.headers
        if (totalSize == 0L) {
            throw DownloadException(response.code, "content-length == 0,download fail.")
        }
        val rangTag = try {
            headers["Accept-Ranges"] ?: ""
        } catch (e: NumberFormatException) {
            ""
        }
        // Splits only when the server accepts byte ranges and the file exceeds two blocks. With a
        // block size of 1000, 2001 bytes splits but 2000 does not.
        return rangTag == "bytes" && (totalSize > 2 * DownloadManager.getBlockSize())
    }


    private fun callForResponse(): Response {
        val response: Response

        val request: Request = if (isBlock) {
            // HTTP range bounds are inclusive, so startSize 0 and endSize 999 ask for 1000 bytes.
            Request.Builder().header("Range", "bytes=" + info.startSize + "-" + info.endSize)
                    .url(info.url)
                    .build()
        } else {
            Request.Builder().url(info.url).build()
        }
        val call = DownloadManager.getDownloadClient().newCall(request)
        // execute() blocks this thread until the response headers arrive, and throws IOException
        // on a network failure.
        response = call.execute()

        if (!response.isSuccessful) {
            val code = response.code
            // 416 means the requested range lies outside the resource.
            if (code == 416) {
                response.close()
                throw DownloadException(response.code,"文件资源Range超出范围")
            } else {
                val message = "download fail url:" + info.url + " message:" + response.message + " code:" + code
                try {
                    response.close()
                } catch (e: Exception) {
                    throw DownloadException(message = "", exception = e)
                }
                throw DownloadException(response.code, message)
            }
        }
        return response
    }


    private fun realDownload(response: Response?) {
        val tempFile = File(info.path, info.fileName + ".temp")
        val saveFile = File(info.path, info.fileName)
        /**
         * 下载前确保父目录存在
         * */
        generateAndPretreatmentFile(saveFile)

        // A missing response or body becomes an IOException, which run() reports as an error.
        val body = response?.body ?: throw IOException("获取网络数据失败")

        val inputStream = body.byteStream()
        val writeFileSuccess = writeFile(inputStream, tempFile)

        body.close()

        // A cancelled task sends no finish callback, and the temp file is kept; a later run of a
        // whole file writes it again from byte 0.
        if (isCancel) {
            Log.d("DownloadTask", "文件下载暂停")
            return
        }

        // A failed write leaves the temp file in place and reports the error.
        if (!writeFileSuccess) {
            entity.err(Exception("下载到temp文件失败"))
            callback.downloadFinish(info, entity)
            return
        }

        // renameTo returns false instead of throwing; only that case counts as a failed rename.
        if (tempFile.renameTo(saveFile)) {
            // A final progress of length/length is sent whatever the loop last reported.
            callback.progress(info.length, info.length)
            entity.success()
            DownloadManager.getDownloadDBHelper()?.updateDownloadStatus(info.url, info.path, info.fileName, 1)
            callback.downloadFinish(info, entity)
        } else {
            entity.err(Exception("文件重命名失败"))
            callback.downloadFinish(info, entity)
        }

    }

    /**
     * 写入文件流
     */
    private fun writeFile(inputStream: InputStream, tempFile: File): Boolean {
        // The buffer size comes from DownloadManager; each read fills at most this many bytes.
        val buf = ByteArray(DownloadManager.getBuff())
        // A block resumes from info.currentSize only if the temp file survived; a whole-file
        // request always starts from byte 0.
        var completeLength = if (isBlock && tempFile.exists()) info.currentSize else 0L
        val total = info.length
        var len: Int
        var randomAccessFile: RandomAccessFile? = null
        try {
            randomAccessFile = RandomAccessFile(tempFile, "rwd")
            // The temp file is sized to the full length up front, so writes can land at any
            // offset. Mode rwd makes each content write synchronous.
            randomAccessFile.setLength(total)
            randomAccessFile.seek(completeLength)
            while (true) {
                len = inputStream.read(buf)
                // read returns -1 at end of stream. A cancel also breaks the loop and still
                // returns true, so realDownload checks isCancel before renaming.
                if (len <= 0 || isCancel) {
                    break
                }
                randomAccessFile.write(buf, 0, len)
                completeLength += len.toLong()
                // Progress counts from the resume point: resuming at 500 and reading 100 reports
                // 600 of total.
                callback.progress(completeLength, total)
            }
            Log.i(TAG, "file - " + info.fileName + "writeFile finish.")
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // Both closes run on every path; their failures are only logged and do not change the
            // result.
            try {
                randomAccessFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 下载前确保父目录存在
     */
    @Synchronized
    @Throws(IOException::class)
    private fun generateAndPretreatmentFile(file: File) {
        // Fails only when the parent directory is missing and mkdirs cannot create it.
        if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
            throw IOException("创建下载文件父目录失败 " + file.parentFile.absolutePath)
        }
    }

    fun cancel() {
        isCancel = true
    }

    fun resume() {
        isCancel = false
    }

    /**
     * Every callback is invoked on the thread running this task.
     */
    interface SingleTaskCallback {
        fun progress(currentSize: Long, totalSize: Long)

        fun block(info: DownloadInfo)

        fun downloadFinish(info: DownloadInfo, entity: DownloadEntity)
    }

}
