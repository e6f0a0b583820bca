/*
 * Caches Typefaces loaded from assets by name, so each asset is created once. A failed load
 * returns null and is not cached, so the next call tries again.
 */
package cn.ralneza.android.core.base.util

import android.content.Context
import android.graphics.Typeface

/**
 * 用来获取 [Typeface] 通过缓存的方式.
 */
object FontCache {

    private val fontCache = HashMap<String, Typeface>()

    fun getTypeface(fontName: String, context: Context): Typeface? {
        var tf  = fontCache[fontName]
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.assets, fontName)
            }
            catch (e: Exception) {
                return null
            }

            fontCache[fontName] = tf
        }
        return tf
    }
}
