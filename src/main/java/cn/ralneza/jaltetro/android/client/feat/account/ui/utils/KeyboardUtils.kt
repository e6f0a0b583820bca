package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

object KeyboardUtils {
    /**
     * 全屏页面弹出软键盘时 adjustResize 不生效（Android bug 5497）：按可见区域调整内容高度。
     */
    fun fixAndroidBug5497(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val child: View = content.getChildAt(0) ?: return
        var previousHeight = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            val usable = r.bottom - r.top
            if (usable != previousHeight) {
                val total = child.rootView.height
                val keyboard = total - usable
                val params = child.layoutParams as FrameLayout.LayoutParams
                params.height = if (keyboard > total / 4) total - keyboard else -1
                child.requestLayout()
                previousHeight = usable
            }
        }
    }
}
