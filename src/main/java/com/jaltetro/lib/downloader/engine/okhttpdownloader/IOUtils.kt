/*
 * Copies a response stream into a file starting at a byte offset, so a download can continue from
 * where it stopped. The file is sized to the full length first, and each chunk is written and then
 * reported with the running total. The file and the given stream are both closed before returning.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.exception.DownloaderSpeedException

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

internal object IOUtils {
   /**
    * The buffer size is read from DownloaderManager once, at first use, and logged.
    */
   private val buff by lazy {
       val integer = DownloaderManager.getBuff()
       LogUtils.d(integer)
       integer
   }
    /**
     * 写数据到文件中
     */
    @Throws(IOException::class)
    fun writeFileFromIS(
        file: File,
        inputStream: InputStream,
        totalSize:Long,
        finished:Long,
        progressListener: WriteProgressListener
    ): Boolean {
        val data = ByteArray(buff)
        var os: RandomAccessFile? = null
        try {
            os = RandomAccessFile(file, "rwd")
            os.setLength(totalSize)
            // Skips bytes already saved: with finished 4096 of 10000, the first chunk lands at
            // offset 4096 and the reported total starts at 4096 plus its length.
            os.seek(finished)
            // 开始读取
            var len: Int
            var total = finished
            while (inputStream.read(data).also { len = it } > 0) {
                os.write(data, 0, len)
                total += len
                progressListener.progress(total, totalSize, len.toLong())
            }
            return true
        } catch (e: IOException) {
            // A speed exception is itself an IOException, so it is rethrown here rather than
            // turned into a false result.
            if (e is DownloaderSpeedException) {
                throw e
            }
            e.printStackTrace()
            return false
        } finally {
            try {
                os?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }

    }

    interface WriteProgressListener {
        fun progress(currentSize: Long, totalSize: Long, updateSize: Long)
    }

}
