/*
 * Lets an activity's layout extend into the display cutout on the short screen edges and paints
 * the window background with the given color; below API 28 it does nothing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowManager

fun Activity.fitFullBand(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val layoutParams = window.attributes
        layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.run {
            setBackgroundDrawable(ColorDrawable(color))
            attributes = layoutParams
        }
    }
}
