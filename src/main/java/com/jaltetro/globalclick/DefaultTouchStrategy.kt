/*
 * On each touch-down, plays one of four PAG click animations centred on the touch point inside the
 * display group, then removes the view after one second.
 */
package com.jaltetro.globalclick

import android.graphics.PointF
import android.view.ViewGroup
import com.jaltetro.globalclick.internal.OnTouchStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGView

class DefaultTouchStrategy : OnTouchStrategy {

    private val mainScope: CoroutineScope by lazy { MainScope() }

    override fun onActionDown(displayViewGroup: ViewGroup, point: PointF) {
        mainScope.launch(Dispatchers.Main) {
            // The range is inclusive, so the asset is one of click1.pag to click4.pag.
            val index = (1..4).random()
            val pagView = PAGView(displayViewGroup.context).apply {
                composition = PAGFile.Load(displayViewGroup.context.assets, "click$index.pag")
                // The animation view takes no clicks or focus.
                isClickable = false
                isEnabled = false
                isFocusable = false
                setRepeatCount(0)
                // The offset is half of the 220-pixel size, which centres the view on the touch
                // point: a touch at (500, 300) places its corner at (390, 190).
                x = point.x - 110
                y = point.y - 110
            }
            displayViewGroup.addView(pagView, ViewGroup.LayoutParams(220, 220))
            pagView.play()
            // The view is removed through its parent after 1000 ms, whatever the length of the
            // animation.
            pagView.postDelayed({
                (pagView.parent as ViewGroup).removeView(pagView)
            }, 1000)
        }
    }
}
