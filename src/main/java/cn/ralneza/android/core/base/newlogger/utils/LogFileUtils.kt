/*
 * Moves log files through a chain of directories and packs them for upload or sharing. The .xlog
 * files under the log path are moved into the uploading directory, renamed to .jojolog and zipped
 * there; moveToUploadFinishDir later puts a zip into the finish directory, and the share bundle
 * zips that directory's archives. Real-time messages go to .json files in their own directory, and
 * old files in all three upload directories are pruned by age. Most methods log or swallow
 * exceptions and return null or nothing instead of throwing.
 */
package cn.ralneza.android.core.base.newlogger.utils

import android.util.Log
import cn.ralneza.android.core.base.newlogger.api.LogManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException

object LogFileUtils {

  const val X_LOG_SUFFIX = ".xlog"
  const val JOJO_LOG_SUFFIX = ".jojolog"

  /**
   * 此处读取当前进程名作为 xlog 日志名的一部分
   */
  fun getXLogFileName(): String {
    val processName = ProcessUtils.getCurrentProcessName()
    return getSimpleProcessName(processName)
  }

  /**
   * 进程名格式： com.example:fileName
   * 这里处理成 fileName，如果不是上面格式的进程名，则返回 main
   */
  private fun getSimpleProcessName(pName: String): String {
    return if (pName.contains(":")) {
      // Keeps the text after the last colon, so "com.example:push" gives "push" and "a:b:c" gives
      // "c"; a name with no colon maps to "main".
      pName.substring(pName.lastIndexOf(":", pName.length - 1) + 1)
    } else {
      "main"
    }
  }

  /**
   * 把 .xlog 文件移到上传目录里
   */
  fun moveXLogToUploadDir() {
    try {
      FileConstants.uploadIngDir.let {
        // listFiles returns null when the log path is not a readable directory, in which case
        // nothing moves.
        File(LogManager.logPath).listFiles()?.forEach { src ->
          if (src.name.endsWith(X_LOG_SUFFIX)) {
            // The "upload_" prefix keeps the .xlog suffix, so "main.xlog" becomes
            // "upload_main.xlog" and zipUploadFiles still selects it.
            FileUtils.move(src, File(it, "upload_${src.name}"))
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 压缩现有 .xlog 文件到 finish 目录
   */
  private fun zipXlog2UploadFinish() {
    try {
      val dstDir = File(FileConstants.uploadFinishDir, "${System.currentTimeMillis()}.zip")
      if (!dstDir.exists()) {
        dstDir.createNewFile()
      }

      val fileList = File(LogManager.logPath).listFiles()?.filter { isXlogFile(it) }
      ZipUtils.zipFiles(fileList, dstDir)
    } catch (e: Exception) {
      e.message?.let {
        Log.e("LogFileUtils", "zip .xlog failed $it")
      }
    }
  }

  /**
   * 便于测试，将所有 /upload/finish 文件夹下的文件路径暴露出来，并压缩在一个 zip 包里，返回
   */
  fun getShareZipFiles(): File? {
    try {
      // Snapshots the live .xlog files into the finish directory first so the bundle includes
      // them.
      zipXlog2UploadFinish()

      val uploadFinishFile = File(LogManager.uploadFinishedPath)
      if (!uploadFinishFile.exists() || !uploadFinishFile.isDirectory) {
        return null
      }

      // The list is taken before the bundle file is created, so the bundle never contains itself;
      // the bundle lands in the finish directory, so later calls include earlier bundles.
      val fileList = uploadFinishFile.listFiles()?.filter { isZipFile(it) }

      createZipFile(LogManager.uploadFinishedPath)?.let {
        ZipUtils.zipFiles(fileList, it)
        return it
      }
    } catch (e: Exception) {
      e.message?.let {
        Log.e("LogFileUtils", "get share zip files failed $it")
      }
    }
    return null
  }

  /**
   * 分享文件时用到，用于生成压缩包
   */
  private fun createZipFile(dir: String): File? {
    try {
      val zipFile = File(dir, "${System.currentTimeMillis()}.zip")
      if (!zipFile.exists()) {
        zipFile.createNewFile()
      }
      return zipFile
    } catch (e: Exception) {
      e.message?.let {
        Log.e("LogFileUtils", "crreate zip file failed $it")
      }
    }
    return null
  }

  /**
   * 压缩 uploading 目录下的 .xlog 文件，成功则返回压缩包
   */
  fun zipUploadFiles(): File? {
    try {
      val uploadingDir = File(LogManager.uploadIngPath)
      if (!uploadingDir.exists() || !uploadingDir.isDirectory) {
        Log.d("LogFileUtils", "./xlog/upload/uploading dir not exist")
        return null
      }

      val fileList = uploadingDir.listFiles()?.toList()
      // This check counts every file, not only .xlog ones, so later steps can run with an empty
      // selection.
      if (fileList.isNullOrEmpty()) {
        Log.d("LogFileUtils", "./xlog/upload/uploading dir is empty")
        return null
      }

      // 压缩到 uploading 目录
      val dstZipFile = File(FileConstants.uploadIngDir, "${System.currentTimeMillis()}.zip")
      // Writing the archive into the uploading directory is what lets getUploadingZipFiles list it
      // afterwards.
      if (!dstZipFile.exists()) {
        dstZipFile.createNewFile()
      }
      val destList = fileList.filter { file ->
        isXlogFile(file)
      }

      // 重命名成 .jojolog
      val sourceFileList: MutableList<File> = ArrayList()
      destList.forEach {
        // Files whose rename fails are left out of the archive and keep their .xlog suffix.
        renameFile(it)?.let { file ->
          sourceFileList.add(file)
        }
      }

      val result: Boolean = ZipUtils.zipFiles(sourceFileList, dstZipFile)
      return if (result) {
        // Runs only after a successful zip; it removes .xlog files still in the directory, such as
        // failed renames, while the renamed .jojolog sources remain.
        deleteHasZippedXlogFile()

        dstZipFile
      } else {
        null
      }
    } catch (e: Exception) {
      e.message?.let {
        Log.e("LogFileUtils", "zip .xlog failed $it")
      }
    }
    return null
  }


  /**
   * 移入 finish 目录
   */
  fun moveToUploadFinishDir(sourceZipFile: File) {
    try {
      if (!sourceZipFile.exists()) {
        return
      }

      FileUtils.move(sourceZipFile, File(FileConstants.uploadFinishDir, sourceZipFile.name))
    } catch (e: Exception) {
      e.message?.let {
        Log.e("LogFileUtils", "move .zip to /upload/uploadfinish failed $it")
      }
    }
  }

  /**
   * xlog 压缩成功后，清除 .xlog 文件
   */
  private fun deleteHasZippedXlogFile() {
    try {
      val uploadingDir = File(LogManager.uploadIngPath)
      if (!uploadingDir.exists() || !uploadingDir.isDirectory) {
        return
      }

      val fileList = uploadingDir.listFiles()

      fileList?.forEach { file ->
        if (isXlogFile(file)) {
          FileUtils.delete(file)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 用于实时的保存一份文件，以 json 的形式追加写入
   */
  @Throws(IOException::class)
  fun save(fileName: String, msg: String): File? {
    val file = File(FileConstants.uploadRealTimeDir, "$fileName.json")
    var writer: FileWriter? = null
    try {
      try {
        writer = FileWriter(file, true)
        // Append mode adds one line per call to <fileName>.json; a write failure returns null, but
        // an IOException from close still propagates.
        writer.append(msg).append("\n").flush()
      } catch (e: Exception) {
        Log.e("LogFileUtils", ">> 保存日志文件失败: ${e.message}")
        return null
      }
      return file
    } finally {
      writer?.close()
    }
  }

  /**
   * 获取上传文件列表
   */
  fun getUploadingZipFiles(): List<File>? {
    val file = File(LogManager.uploadIngPath)
    // A missing directory gives null, while an existing one with no zips gives an empty list.
    if (!file.exists()) {
      return null
    } else {
      val fileList: MutableList<File> = ArrayList<File>()
      file.listFiles()?.forEach { child ->
        if (isZipFile(child)) {
          fileList.add(child)
        }
      }
      return fileList
    }
  }

  private fun renameFile(file: File): File? {
    val sourcePathName = file.absolutePath
    // Replaces every ".xlog" in the absolute path, e.g. "/d/upload_main.xlog" becomes
    // "/d/upload_main.jojolog"; if rename reports failure, a move to the same path is tried before
    // giving up with null.
    val destPathName = sourcePathName.replace(X_LOG_SUFFIX, JOJO_LOG_SUFFIX)
    val renameResult = FileUtils.rename(file, destPathName)
    return if (renameResult || FileUtils.move(file.absolutePath, destPathName)) {
      File(destPathName)
    } else {
      null
    }
  }

  /**
   * 获取上传 json 文件列表
   */
  fun getJsonFiles(): List<File>? {
    val file = File(LogManager.realTimeUploadPath)
    if (!file.exists() || !file.isDirectory) {
      return null
    }

    val fileList: MutableList<File> = ArrayList<File>()
    file.listFiles()?.forEach { child ->
      if (isJsonFile(child)) {
        fileList.add(child)
      }
    }
    return fileList
  }

  /**
   * 自动删除过期文件
   */
  fun autoDeleteExpiredFiles() {
    deleteFile(File(LogManager.uploadIngPath))
    deleteFile(File(LogManager.uploadFinishedPath))
    deleteFile(File(LogManager.realTimeUploadPath))
  }

  private fun deleteFile(dirs: File) {
    try {
      if (!dirs.exists() || !dirs.isDirectory) {
        return
      }

      dirs.listFiles()?.forEach { child ->
        if (child.isFile
          && System.currentTimeMillis() - child.lastModified() > LogManager.maxAliveTime * 1000
        ) {
          FileUtils.delete(child)
        }
      }
    } catch (e: Exception) {
      Log.d("LogFileUtils", "auto delete expired file failed")
    }
  }

  private fun isXlogFile(file: File): Boolean {
    // The existence check makes a file removed after listing count as not matching.
    if (!file.exists()) {
      return false
    }
    return file.name.endsWith(X_LOG_SUFFIX)
  }

  fun isZipFile(file: File): Boolean {
    if (!file.exists()) {
      return false
    }
    return file.name.endsWith(".zip")
  }

  private fun isJsonFile(file: File): Boolean {
    if (!file.exists()) {
      return false
    }
    return file.name.endsWith(".json")
  }
}
