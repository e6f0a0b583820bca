/*
 * Extracts a zip archive into a target folder with ZipUtils. It can run asynchronously with
 * listener callbacks or synchronously with a Boolean result. The async path calls unzipStart on
 * the caller's thread and extracts on the IO dispatcher. That work runs inside a shared MainScope
 * that is never cancelled here, and the result is reported on the main thread.
 */
package com.jaltetro.base.download.zip

import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 解压工具类
 */
object ZipHelper {

    private val scope: CoroutineScope = MainScope()

    fun unzipFile(sourcePath: String, filePath: String, unzipListener: UnzipListener) {
        //待解压文件
        val sourceFile = File(sourcePath)
        // A missing source fails at once with filePath as the reported path, and unzipStart is
        // never called.
        if (!sourceFile.exists()) {
            unzipListener.unzipFail(filePath, "待解压文件不存在")
            return
        }
        unzipFile(sourceFile, filePath, unzipListener)
    }

    fun unzipFile(sourceFile: File, filePath: String, unzipListener: UnzipListener) {
        val desDir = File(filePath)
        //开始解压
        unzipListener.unzipStart()
        scope.launch(Dispatchers.Main) {
            val (files, status) = withContext(Dispatchers.IO) {
                try {
                    Pair(ZipUtils.unzipFile(sourceFile, desDir), "SUCCESS")
                } catch (e: IOException) {
                    Pair(null, e.message ?: "解压失败")
                }
            }

            // A null or empty result counts as failure, so an archive that extracts nothing fails
            // with status still set to SUCCESS.
            if (files.isNullOrEmpty()) {
                unzipListener.unzipFail(filePath, status)
            } else {
                // Only the first extracted file's path is reported, not the destination folder.
                unzipListener.unzipSuccess(files[0].absolutePath)
            }

        }
    }

    fun unzipFileSync(sourceFile: File, filePath: String): Boolean {
        val desDir = File(filePath)
        return try {
            // Returns true only when at least one file was extracted. An IOException is logged and
            // gives false; other exceptions propagate.
            ZipUtils.unzipFile(sourceFile, desDir)?.isNotEmpty() == true
        } catch (e: IOException) {
            Timber.e("解压失败：sourceFile:${sourceFile.absolutePath}, filePath:$filePath, message:${e.message}")
            false
        }
    }
}
