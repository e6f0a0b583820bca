/*
 * Returns true only when every character is an ASCII digit; an empty receiver also matches.
 */
@file:JvmName("StringExtensionKt")

package cn.ralneza.android.core.base.util.ktx

import java.util.regex.Pattern

fun String.isNumber(): Boolean {
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}
