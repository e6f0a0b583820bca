/*
 * Finds the name of the running process and tests whether it is the app's main process, whose name
 * equals the package name. getCurrentProcessName tries three sources in turn: reading /proc,
 * asking ActivityManager, then reflection. Each source returns an empty string on failure so that
 * the next one is tried. If all three fail, the result is empty and isMainProcess returns false.
 * killProgress ends the process.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal object ProgressUtils {
    fun isMainProcess(app: Application): Boolean {
        return app.packageName == getCurrentProcessName(app)
    }

    fun getCurrentProcessName(app: Application): String {
        var name = getCurrentProcessNameByFile()
        if (!TextUtils.isEmpty(name))  {
            return name
        }
        name = getCurrentProcessNameByAms(app)
        if (!TextUtils.isEmpty(name)) {
            return name
        }
        // This is the last source, so its empty string on failure becomes the final result.
        return getCurrentProcessNameByReflect(app)
    }

    /**
     * 反射获取当前进程名
     */
    private fun getCurrentProcessNameByReflect(app: Application): String {
        try {
            // Any lookup or invoke failure along this chain lands in the catch below and yields an
            // empty string.
            val loadedApkField = app.javaClass.getField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField.get(app)
            val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
            activityThreadField.isAccessible = true
            val activityThread = activityThreadField.get(loadedApk)
            return activityThread.javaClass.getDeclaredMethod("getProcessName").invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 通过activityManager获取当前进程名
     */
    private fun getCurrentProcessNameByAms(app: Application): String {
        return try {
            val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = manager.runningAppProcesses
            // Without a process list there is no entry to match the current pid against.
            if (runningAppProcesses == null || runningAppProcesses.size == 0) {
                return ""
            }
            val pid = android.os.Process.myPid()
            // The entry whose pid equals this process's pid carries its name; entries with a null
            // name are skipped.
            for (processInfo in runningAppProcesses) {
                if (processInfo.pid == pid && processInfo.processName != null) {
                    return processInfo.processName
                }
            }
            ""
        } catch (ignore: Exception) {
            ""
        }
    }

    /**
     * 根据读取文件 /proc/[pid]/cmdline 返回当前进程名： /proc/[pid]/cmdline是一个只读文件，里面包含了这个进程的完整命令。
     * android中，cmdline是形如 packageName:process的字符串，这个process就是AndroidManifest里面配置的process的值
     *
     */
    private fun getCurrentProcessNameByFile(): String {
        return try {
            val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            // cmdline separates arguments with NUL bytes, which the trim below strips because they
            // compare below a space. An empty file gives null here, and the trim call on it
            // throws, which is caught and returns empty.
            val processName = mBufferedReader.readLine()
            mBufferedReader.close()
            processName.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 完全退出应用：结束虚拟机并杀死当前进程
     */
    fun killProgress() {
        // exit ends the virtual machine, and killProcess on the process's own pid follows as a
        // second step.
        System.exit(0)
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
