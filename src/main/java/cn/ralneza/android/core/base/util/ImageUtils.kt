/*
 * Renders views into ARGB_8888 bitmaps and saves bitmaps as PNG files to the gallery. Both capture
 * methods draw onto a transparent canvas. One uses the view's current size, and the other first
 * measures and lays out the view within the given bounds. Saving writes a PNG file, then by API
 * level either copies it into MediaStore or has the media scanner index it in place.
 */
package cn.ralneza.android.core.base.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.view.View
import cn.ralneza.android.core.base.util.ktx.getMimeType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object ImageUtils {
    // 保存到相册目录名称
    private const val GALLERY_NAME = "JoJo"

    /**
     * 从宽度、高度测量计算bitmap
     */
    fun view2Bitmap(view: View): Bitmap {
        // Uses the view's laid-out size; Bitmap.createBitmap throws IllegalArgumentException when
        // the width or height is 0, as before layout.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 根据宽度、高度截取当前View位图数据
     */
    fun view2Bitmap(view: View, viewWidth: Int, viewHeight: Int): Bitmap? {
        // AT_MOST lets the view choose a size up to the bounds. The bitmap still has the full
        // viewWidth x viewHeight, so any area the view leaves unused stays transparent.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return try {
            val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            view.draw(canvas)
            bitmap
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Returns null when createBitmap rejects the size, for example a zero or negative
            // width or height.
            null
        }
    }

    fun clearBlackBgBitmap(bitmap: Bitmap): Bitmap {
        // Draws onto a new ARGB_8888 bitmap cleared to transparent, so the result has an alpha
        // channel whatever the source config.
        val bitmap1 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap1)
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        return bitmap1
    }

    /**
     * 保存bitmap数据到相册中
     *
     * @param context 上下文
     * @param bmp bitmap数据
     *
     * @return 是否保存成功
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean {
        // From Android Q the PNG is staged in app-private storage and later copied into
        // MediaStore. Before Q it is written straight into a folder in external storage.
        val galleryPath =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //在此目录新建文件然后写入沙盒再复制到媒体库
                context.filesDir.absolutePath + File.separator + "temp_gallery"
            } else {
                Environment.getExternalStorageDirectory().path + File.separator + GALLERY_NAME
            }
        // 首先保存图片
        val appDir = File(galleryPath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(appDir, fileName)
        var fos: FileOutputStream? = null
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        return try {
            fos = FileOutputStream(file)
            if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, file.getMimeType())
                    // Puts the gallery entry under Pictures, in the GALLERY_NAME folder.
                    contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + GALLERY_NAME
                    )
                    val uri = context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                    // On this early return the finally block still deletes the staging file.
                    if (uri == null) {
                        fos.flush()
                        fos.close()
                        return false
                    }
                    outputStream = context.contentResolver.openOutputStream(uri)
                    inputStream = FileInputStream(file)
                    // Copies the staged PNG bytes into the new MediaStore entry; if
                    // openOutputStream returns null, nothing is copied.
                    outputStream?.let { FileUtils.copy(inputStream, it) }
                } else {
                    //单个文件要更新到相册中话可以使用MediaScannerConnection，可执行扫描文件并将文件添加至媒体库。
                    MediaScannerConnection.scanFile(context, arrayOf(file.path),
                        arrayOf("image/png")
                    ) { _, _ -> }
                }
            }
            fos.flush()
            fos.close()
            inputStream?.close()
            outputStream?.close()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            fos?.flush()
            fos?.close()
            inputStream?.close()
            outputStream?.close()
            false
        } catch (e: Throwable) {
            fos?.flush()
            fos?.close()
            inputStream?.close()
            outputStream?.close()
            // Errors other than IOException close the streams and then propagate to the caller.
            throw e
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the Q+ staging copy is deleted; before Q the written file is itself the
                // gallery image.
                file.delete()
            }
        }
    }
}
