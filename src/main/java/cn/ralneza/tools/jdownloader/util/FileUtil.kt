/*
 * Merges downloaded block files into the final file. The total length is read from the database
 * record, and the target file is presized to it. Each block's bytes are copied in at that block's
 * offset, and each copied block file is then deleted.
 */
package cn.ralneza.tools.jdownloader.util

import android.os.SystemClock
import android.util.Log
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile

object FileUtil {

    private const val TAG: String = "FileUtil"

    fun mergeFile(blockDataList: List<DownloadInfo>, entity: DownloadEntity): Boolean {
        Log.i(TAG, "===> 开始合并文件")
        val startTime: Long = SystemClock.elapsedRealtime()
        // The copy buffer size comes from the download manager's setting.
        val buff = ByteArray(DownloadManager.getBuff())
        val downloadInfo = DownloadManager.getDownloadDBHelper()?.findDownloadInfoByUrl(
            entity.url, entity.savePath, entity.fileName
        )
        // With no record or a zero length the final size is unknown, so the merge stops before the
        // target file is created.
        if(downloadInfo == null){
            return false
        }
        val fileSize = downloadInfo.length
        if (fileSize == 0L) {
            return false
        }
        //实例化目标文件,设置文件长度
        val mergeFile = File(entity.savePath, entity.fileName)
        // Mode rwd writes content changes synchronously to storage.
        val raf = RandomAccessFile(mergeFile, "rwd")
        raf.setLength(fileSize)
        try {
            //对数据进行排序
            blockDataList.sortedWith(Comparator { o1, o2 -> o1.blockNum.compareTo(o2.blockNum) })
            blockDataList.map {
                    //实例化每一块文件
                    val blockFile = File(it.path, it.fileName)
                    val fis = FileInputStream(blockFile)
                    try {
                        //设置偏移量，进行拼接
                        raf.seek(it.startSize)
                        var len = -1
                        while (fis.read(buff).also { len = it } > 0) {
                            raf.write(buff, 0, len)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // This returns false from mergeFile itself, because map is inline; both
                        // finally blocks still close the stream and the target file.
                        return false
                    }finally {
                        fis.close()
                    }
                    //合并完成，删除文件
                    blockFile.delete()
                }
            val endTime = SystemClock.elapsedRealtime()
            Log.i(TAG, "===> 结束合并文件，共耗时：${(endTime - startTime)}")
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            raf.close()
        }
        return true
    }
}
