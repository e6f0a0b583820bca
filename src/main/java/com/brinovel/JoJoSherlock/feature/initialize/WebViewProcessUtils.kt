/*
 * Prepares WebView data directories for multi-process use on Android 9 and later. A non-main
 * process gets its own directory suffix. The lock file in the matching app_webview directory is
 * then tested, and if the lock cannot be taken, the file is deleted and recreated empty.
 * setDataDirectorySuffix only takes effect before the process first uses WebView, so this must run
 * earlier than that.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.blankj.utilcode.util.ProcessUtils
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile

object WebViewProcessUtils {
    fun handleWebViewDir(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //only handle for android 9 and later
            return
        }
        try {
            var extraDir = ""
            var majorProcessName = ProcessUtils.getCurrentProcessName()

            // Example: a process named "pkg:web" gets the suffix "pkg:web", and its lock path
            // becomes app_webview_pkg:web/webview_data.lock. The main process keeps the plain
            // app_webview directory, and an empty process name falls back to the package name.
            if (!TextUtils.equals(context.packageName, majorProcessName)) {
                if (TextUtils.isEmpty(majorProcessName)) {
                    majorProcessName = context.packageName
                }
                WebView.setDataDirectorySuffix(majorProcessName)
                extraDir = "_$majorProcessName"
            }
            tryLockOrRecreateFile(context, extraDir)
        } catch (e: Exception) {
            Timber.e("WebView多进程兼容异常:$e")
        }
    }

    private fun tryLockOrRecreateFile(context: Context, suffix: String) {
        val path = context.dataDir.absolutePath + "/app_webview" + suffix + "/webview_data.lock"
        val file = File(path)
        if (!file.exists()) {
            return
        }
        try {
            // The lock is released at once; this only probes whether another holder has it.
            // tryLock yields null or throws when the lock is held, and either way the catch below
            // runs.
            RandomAccessFile(file, "rw").use { randomAccessFile ->
                val flag = randomAccessFile.channel.tryLock()
                flag.close()
            }
        } catch (e: Exception) {
            // 加锁失败时删除锁文件并重建
            e.printStackTrace()
            // The file is recreated only when delete succeeded and the file is now gone; a file
            // that had already vanished is left missing.
            createFile(file, if (file.exists()) file.delete() else false)
        }
    }

    private fun createFile(file: File, isDeleted: Boolean) {
        try {
            if (isDeleted && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
