/*
 * Keeps app text at a font scale of 1.0 and, in one variant, keeps the display at the device's
 * initial density, so user font-size and display-size settings do not resize layouts. Both public
 * methods edit the configuration and call updateConfiguration only when some value differed. The
 * density path reads the initial density through reflection and rebuilds smallestScreenWidthDp
 * from the shorter screen side.
 */
package cn.ralneza.android.core.base.util

import android.content.res.Configuration
import android.content.res.Resources
import java.lang.reflect.Method

/**
 * 字体相关的公用方法。
 *
 */
object FontUtil {

    /**
     * 字体保持默认大小
     */
    private const val FONT_SCALE = 1.0f

    /**
     * 字体大小约束
     */
    fun constraintFontSize(res: Resources?) {
        if (res == null) return
        val config = res.configuration
        // Tracks whether any value changed, so updateConfiguration is skipped when the scale is
        // already 1.0.
        var update = false
        // 字体保持默认
        if (res.configuration.fontScale != FONT_SCALE) {
            config.fontScale = FONT_SCALE
            update = true
        }
        if (update) {
            res.updateConfiguration(config, res.displayMetrics)
        }
    }


    /**
     * 字体和屏幕密度约束
     */
    fun constraintFontAndScreen(res: Resources?) {
        if (res == null) return
        val config = res.configuration
        var update = false
        // 字体保持默认
        if (res.configuration.fontScale != FONT_SCALE) {
            config.fontScale = FONT_SCALE
            update = true
        }

        val density = getDefaultDisplayDensity()
        // 屏幕密度保持默认
        if (density != res.configuration.densityDpi && density != -1) {
            config.densityDpi = density
            config.smallestScreenWidthDp = getSmallDpi(density)
            update = true
        }

        if (update) {
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    private fun getSmallDpi(density: Int):Int{
        val screenWidth = getScreenWidth()
        // Converts dpi into a factor against the 160 dpi baseline: a 1080 px short side at 320 dpi
        // gives 1080 / 2.0 = 540 dp.
        val dpi = density / 160f
        return (screenWidth / dpi).toInt()
    }

    private fun getScreenWidth(): Int {
        val width: Int = Resources.getSystem().displayMetrics.widthPixels
        val height: Int = Resources.getSystem().displayMetrics.heightPixels
        // Uses the shorter side, because smallest width does not depend on orientation.
        return if (width > height) height else width
    }

    private fun getDefaultDisplayDensity(): Int {
        return try {
            val clazz = Class.forName("android.view.WindowManagerGlobal")
            val windowManagerService: Method = clazz.getMethod("getWindowManagerService")
            windowManagerService.isAccessible = true
            val serviceObj: Any = windowManagerService.invoke(clazz)
            val getInitialDisplayDensity: Method =
                serviceObj.javaClass.getMethod("getInitialDisplayDensity", Int::class.javaPrimitiveType)
            getInitialDisplayDensity.isAccessible = true
            // Reads the initial density of display 0; any reflection failure lands in the catch
            // and yields -1.
            val density = getInitialDisplayDensity.invoke(serviceObj,0) as Int
            density
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

}
