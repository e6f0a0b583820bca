package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context
import android.content.res.Resources

object AppUtils {
    fun dp2px(context: Context, dp: Number): Int = (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dp(context: Context, px: Number): Int = (px.toFloat() / context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * 按系统屏幕密度把 dp 换算为 px
 */
fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
