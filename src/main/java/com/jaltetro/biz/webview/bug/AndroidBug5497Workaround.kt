package com.jaltetro.biz.webview.bug

import android.app.Activity
import android.widget.FrameLayout

/**
 * 全屏页面弹出软键盘时让内容区随可见高度调整（见 com.brinovel.libbase.AndroidBug5497Workaround）
 */
object AndroidBug5497Workaround {

    @JvmStatic
    fun assistActivity(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0) ?: return
        if (content.layoutParams !is FrameLayout.LayoutParams) return
        com.brinovel.libbase.AndroidBug5497Workaround.assistActivity(content)
    }
}
