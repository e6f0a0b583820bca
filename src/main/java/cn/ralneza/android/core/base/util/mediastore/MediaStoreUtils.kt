/*
 * Copies a local image or MP4 into shared storage (DCIM or Movies) on an RxJava io thread and
 * reports the outcome through an optional Callback. Below API 29 the file is copied straight to
 * the public directory path. From 29 a MediaStore row is inserted with a display name, MIME type
 * and relative path, and the data is written through the returned content Uri. Images are decoded
 * and re-encoded as JPEG, while videos are byte-copied by copyFileToUri. Exceptions are caught
 * internally, so callers learn the result only from the callback.
 */
package cn.ralneza.android.core.base.util.mediastore

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

object MediaStoreUtils {
    /**
     * Runs the work on an io thread and prints and swallows its exceptions; the subscription is
     * discarded, so the work cannot be cancelled once started.
     */
    private fun asyncExecute(execute: () -> Unit) {
        Observable.create<Any> {
            try {
                execute()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe()
    }

    fun saveImageToDcimAsync(context: Context, file: File) {
        asyncExecute { saveImageToDcim(context, file, null) }
    }

    fun saveImageToDcimAsync(context: Context, file: File, callback: Callback?) {
        asyncExecute { saveImageToDcim(context, file, callback) }
    }

    fun copyMp4ToMoviesAsync(context: Context, file: File) {
        asyncExecute { copyMp4ToMovies(context, file, null) }
    }

    fun copyMp4ToMoviesAsync(context: Context, file: File, callback: Callback?) {
        asyncExecute { copyMp4ToMovies(context, file, callback) }
    }

    private fun saveImageToDcim(context: Context, file: File, callback: Callback?) {

        // 1. 判断Android 10版本
        if (Build.VERSION.SDK_INT < 29) {
            // 2. 获取外部DCIM目录路径
            val destinationPath = PathUtils.getExternalDcimPath()
            // 构造目标路径：DCIM/文件名
            val destinationFile = "$destinationPath${File.separator}${file.name}"
            // 3. 拷贝原文件到外部指定目录
            val copyResult = FileUtils.copy(file.absolutePath, destinationFile)
            // The callback runs on the background io thread, so a caller that updates UI must
            // switch to the main thread itself.
            callback?.callback(copyResult)
            return
        }

        // 1. 构建插入媒体库的数据Map
        val map = ContentValues().apply {
            // 文件名
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // 文件类型
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // 高版本中，多了参数：文件路径
            // 文件夹：DCIM
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM
            )
        }

        // 2. 在DCIM中生成文件位置信息
        val contentResolver = context.contentResolver
        // 外部存储上存在的媒体文件集合
        val insertUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, map
        )
        // If the insert returns null, the code skips the write and reports false below.
        if (insertUri != null) {
            // 3. 写入数据
            try {
                // The source is decoded and then recompressed at quality 100, so the stored file
                // is always JPEG whatever its original format, matching the MIME type set above.
                val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                // 获取到输出流
                val outputStream: OutputStream? = contentResolver.openOutputStream(insertUri)

                if (outputStream != null) {
                    outputStream.use {
                        // 同理因为写入的是bitmap，因此需要将内容转化到bitmap中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        // Success is reported inside use, before the output stream is closed.
                        callback?.callback(true)
                    }
                    // Returning here skips the final false; a null output stream or a caught
                    // exception falls through to report false.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        callback?.callback(false)
    }

    private fun copyMp4ToMovies(context: Context, file: File, callback: Callback?) {
        // 1. 判断Android 10版本
        if (Build.VERSION.SDK_INT < 29) {
            // 2. 获取外部Movies目录路径
            val destinationPath = PathUtils.getExternalMoviesPath()
            // 构造目标路径：Movies/文件名
            val destinationFile = "$destinationPath${File.separator}${file.name}"
            // 3. 拷贝原文件到外部指定目录
            val copyResult = FileUtils.copy(file.absolutePath, destinationFile)
            callback?.callback(copyResult)
            return
        }

        // 1. 构建插入媒体库的数据Map
        val map = ContentValues().apply {
            // 文件名
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            // 文件类型
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // 高版本中，多了参数：文件路径
            // 文件夹：Movies
            put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES
            )
        }

        // 2. 在Movies中生成文件位置信息
        val contentResolver = context.contentResolver
        // 外部存储上存在的媒体文件集合
        val insertUri = contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, map
        )
        if (insertUri != null) {
            // The video bytes are copied unchanged, with no decoding.
            val copyResult = copyFileToUri(file, insertUri, contentResolver)
            callback?.callback(copyResult)
            return
        }
        callback?.callback(false)
    }

    /**
     * Copies the file's bytes to the content Uri. It returns true only when the resolver gives an
     * output stream and the copy and flush finish; any caught exception or a null stream gives
     * false.
     */
    fun copyFileToUri(file: File, uri: Uri, resolver: ContentResolver): Boolean {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(file)
            outputStream = resolver.openOutputStream(uri) as FileOutputStream?
            if (outputStream != null) {
                inputStream.copyTo(outputStream)
                outputStream.flush()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes both streams on the success return and on exceptions alike.
            inputStream?.close()
            outputStream?.close()
        }
        return false
    }

    /**
     * Receives the outcome of a save or copy, true when the data was written.
     */
    interface Callback{
        fun callback(success: Boolean)
    }
}
