/*
 * Finds tablets from the system screen-size bucket and keeps the answer for later calls. Also adds
 * dp-to-px extensions that go through AutoSize with the application context.
 */
package com.jaltetro.resources.autosize

import android.content.res.Configuration
import android.content.res.Resources
import com.blankj.utilcode.util.Utils
import me.jessyan.autosize.utils.AutoSizeUtils

object DeviceAutoUtils {

    private var isPad: Boolean? = null

    /**
     * 是否是 Pad 设备端
     */
    @JvmStatic
    @Synchronized
    fun isPad(): Boolean {
        if (isPad == null) {
            isPad = false
            // Masking keeps only the size bits, so LARGE and XLARGE layouts count as Pad, while
            // SMALL and NORMAL do not.
            isPad =
                (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        }
        return isPad!!
    }
}

/**
 * dp 转 px
 */
val Int.dp2px: Int
    get() = AutoSizeUtils.dp2px(Utils.getApp(), this)
val Float.dp2px: Int
    get() = AutoSizeUtils.dp2px(Utils.getApp(), this)
