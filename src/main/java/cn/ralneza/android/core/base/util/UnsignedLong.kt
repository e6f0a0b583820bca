package cn.ralneza.android.core.base.util

/**
 * The decimal text of [value] read as an unsigned 64-bit number.
 */
fun long2UnsignedLongString(value: Long): String = java.lang.Long.toUnsignedString(value)
