/*
 * Gives AutoSize a design size in dp for each screen. It scales by width when isPortrait is true
 * and by height otherwise.
 */
package com.jaltetro.resources.autosize

import me.jessyan.autosize.internal.CustomAdapt

/**
 * 福尔摩斯AutoAdapt
 */
class SherlockAdapt(private val isPortrait: Boolean = false, private val screenSize: Float) : CustomAdapt {
    override fun isBaseOnWidth(): Boolean {
        return isPortrait
    }

    override fun getSizeInDp(): Float {
        return screenSize
    }
}
