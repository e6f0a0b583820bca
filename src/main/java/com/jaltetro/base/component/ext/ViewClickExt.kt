package com.jaltetro.base.component.ext

import android.view.View
import com.jaltetro.base.component.view.click as viewClick

/**
 * 防抖点击（带点击音效），同 view.click
 */
fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, block: (View) -> Unit) =
    viewClick(debounceTime, isSound, block)
