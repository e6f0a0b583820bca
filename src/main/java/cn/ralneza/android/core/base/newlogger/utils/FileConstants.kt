/*
 * Exposes the logger's four upload directories as File objects built from LogManager paths; each
 * getter creates its directory, parents included, when missing, so callers can write into it
 * directly.
 */
package cn.ralneza.android.core.base.newlogger.utils

import cn.ralneza.android.core.base.newlogger.api.LogManager
import java.io.File

object FileConstants {

  /**
   * The paths are read once, when this object is first initialized, so later changes to LogManager
   * paths are not seen here.
   */
  private val uploadDirectory = File(LogManager.uploadPath)
  private val uploadIngDirectory = File(LogManager.uploadIngPath)
  private val uploadFinishDirectory = File(LogManager.uploadFinishedPath)
  private val uploadRealTimeDirectory = File(LogManager.realTimeUploadPath)

  val uploadDir: File
    get() = getFile(uploadDirectory)

  val uploadIngDir: File
    get() = getFile(uploadIngDirectory)

  val uploadFinishDir: File
    get() = getFile(uploadFinishDirectory)

  val uploadRealTimeDir: File
    get() = getFile(uploadRealTimeDirectory)

  private fun getFile(file: File): File {
    if (!file.exists()) {
      file.mkdirs()
    }
    return file
  }
}
