/*
 * Extension properties that convert dp and sp values to pixels through ConvertUtils, while px
 * returns the receiver unchanged. JvmName gives Java callers plain dp(), sp() and px() names.
 */
@file:JvmName("ConvertKtxKt")

package cn.ralneza.android.core.base.util.ktx

import com.blankj.utilcode.util.ConvertUtils

val Int.dp: Int
    @JvmName("dp")
    get() = ConvertUtils.dp2px(this.toFloat())

val Int.sp: Int
    @JvmName("sp")
    get() = ConvertUtils.sp2px(this.toFloat())

val Float.dp: Float
    @JvmName("dp")
    get() = ConvertUtils.dp2px(this).toFloat()

val Float.sp: Float
    @JvmName("sp")
    get() = ConvertUtils.sp2px(this).toFloat()

val Int.px: Int
    @JvmName("px")
    get() = this

val Float.px: Float
    @JvmName("px")
    get() = this
