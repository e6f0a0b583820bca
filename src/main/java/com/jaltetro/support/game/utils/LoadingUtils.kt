/*
 * Keeps one screenshot image in the app's external files directory as a loading background.
 * saveScreenShotFile writes it, showScreenBg checks that it exists, getBgBitmap reads it, and
 * clearScreenShotFile deletes it.
 */
package com.jaltetro.support.game.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import timber.log.Timber

object LoadingUtils {

    // 背景图名称
    private val screenShotFile = "${PathUtils.getExternalAppFilesPath()}/screenShot.png"

    // 是否显示背景图
    val showScreenBg : Boolean
        get() {
            // The check runs on every read, so the value follows the file's current state and is
            // not cached.
            return FileUtils.isFileExists(screenShotFile)
        }

    // 获取背景图
    val getBgBitmap : Bitmap?
        get() {
            if (showScreenBg){
                return ImageUtils.getBitmap(screenShotFile)
            }
            return null
        }


    /**
     * 保存当前页面截图
     */
    fun saveScreenShotFile(bitmap: Bitmap?) {
        // A null bitmap leaves any existing screenshot in place.
        if (bitmap == null) {
            Timber.e("背景图为空 setBgBitmap bitmap is null")
            return
        }

        // Writes to the same path as screenShotFile, so showScreenBg and getBgBitmap see the new
        // image. A failed save is only logged.
        val result = ImageUtils.save(
            bitmap,
            "${PathUtils.getExternalAppFilesPath()}/screenShot.png",
            Bitmap.CompressFormat.JPEG
        )
        if (!result) {
            Timber.e("背景图保存失败 setBgBitmap")
        }
    }

    /**
     * 清除当页截图文件
     */
    fun clearScreenShotFile() {
        val filePath = screenShotFile
        if (FileUtils.isFileExists(filePath)) {
            val result = FileUtils.delete(filePath)
            Timber.i("删除背景图结果  >> $result")
        }
    }
}
