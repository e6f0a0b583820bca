package com.jaltetro.base.component.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.blankj.utilcode.util.ScreenUtils

object MyScreenUtils {

    /** 当前界面截图 */
    fun screenShot(activity: Activity): Bitmap = ScreenUtils.screenShot(activity)

    /** 把已测量布局的 View 画成图片 */
    fun getBitmapFromView(view: View, height: Int, width: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
