/*
 * Supplies a "Log" directory under the app's internal files path and two lock files inside it,
 * creating each one on getter access if it does not yet exist.
 */
package cn.ralneza.android.core.base.logger.util

import com.blankj.utilcode.util.PathUtils

import java.io.File

object FileConstants {
    private val logDirFile: File = File(PathUtils.getInternalAppFilesPath() + File.separator + "Log")

    /**
     * Uses the logDir getter, so the directory is created while the object initializes; logDirFile
     * must stay declared above this line.
     */
    private val saveLockFile = File(logDir, ".lock")

    private val uploadLockFile = File(logDir, ".lock2")

    val logDir get() = logDirFile.apply { if (!exists()) mkdirs() }

    val logSaveLockFile
        get() = saveLockFile.apply {
            if (!exists()) {
                createNewFile()
            }
        }

    val logUploadLockFile
        get() = uploadLockFile.apply {
            if (!exists()) {
                createNewFile()
            }
        }
}
