package com.jaltetro.base.component.utils

import android.view.View
import com.jaltetro.base.component.view.click as viewClick

/**
 * 防抖点击（带点击音效），同 view.click
 */
fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, block: (View) -> Unit) =
    viewClick(debounceTime, isSound, block)

private val CHINESE_DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

/**
 * 数字转中文（单元序号用）：1 -> 一，10 -> 十，12 -> 十二，20 -> 二十，105 -> 一百零五
 */
fun Int.toChinese(): String {
    if (this < 0) return "负" + (-this).toChinese()
    if (this < 10) return CHINESE_DIGITS[this]
    if (this < 20) return "十" + (if (this % 10 == 0) "" else CHINESE_DIGITS[this % 10])
    if (this < 100) return CHINESE_DIGITS[this / 10] + "十" + (if (this % 10 == 0) "" else CHINESE_DIGITS[this % 10])
    if (this < 1000) {
        val rest = this % 100
        return CHINESE_DIGITS[this / 100] + "百" + when {
            rest == 0 -> ""
            rest < 10 -> "零" + CHINESE_DIGITS[rest]
            rest < 20 -> "一" + (rest).toChinese()
            else -> rest.toChinese()
        }
    }
    return toString()
}
