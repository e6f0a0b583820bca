/*
 * Detects magic-window mode by finding "hw-magic-windows" in the configuration's string form.
 */
package cn.ralneza.android.core.base.util

import android.content.Context

object HWMagicWindowUtils {
    fun isHWMagicWindow(context: Context): Boolean {
        return context.resources.configuration.toString().contains("hw-magic-windows")
    }
}
