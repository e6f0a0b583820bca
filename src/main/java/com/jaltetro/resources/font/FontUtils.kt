/*
 * Loads two typefaces from the app assets on first request and returns the same instance on every
 * later call.
 */
package com.jaltetro.resources.font

import android.graphics.Typeface
import com.blankj.utilcode.util.Utils

object FontUtils {
    /**
     * Kotlin lazy is synchronized by default, so two first calls at once load the font once. A
     * missing asset makes createFromAsset throw at the first getter call.
     */
    private val typefaceFZKTJW: Typeface by lazy {
        return@lazy Typeface.createFromAsset(
            Utils.getApp().assets,
            "fonts/FZKTJW.TTF"
        )
    }
    private val typefacePinyin: Typeface  by lazy{
        return@lazy  Typeface.createFromAsset(
            Utils.getApp().assets,
            "fonts/pinyin.ttf"
        )
    }
    fun getFZKTJWTypeface(): Typeface{
        return typefaceFZKTJW
    }
    fun getPinyinTypeface(): Typeface{
        return typefacePinyin
    }
}
