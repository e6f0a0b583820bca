package com.jaltetro.business.skipwords.widgets

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Colours the skip-words rows share, looked up once while the page is open.
 */
object SkipResUtils {

    private val colors = HashMap<Int, Int>()

    fun getColor(context: Context, colorRes: Int): Int =
        colors.getOrPut(colorRes) { ContextCompat.getColor(context, colorRes) }

    fun clear() {
        colors.clear()
    }
}
