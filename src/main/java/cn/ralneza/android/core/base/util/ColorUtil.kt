/*
 * Puts a leading '#' on color strings before Color.parseColor reads them, and applies a parsed
 * color to a view's GradientDrawable background.
 */
package cn.ralneza.android.core.base.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * 与颜色解析相关
 */
object ColorUtil {

    @JvmStatic
    fun getColor(color: String?): String? {
        if(color.isNullOrEmpty()){
            return null
        }

        return if(color.startsWith("#")) {
            color
        }else{
            "#$color"
        }
    }

    /**
     * Any parse failure, such as "zz" becoming "#zz", returns defaultColor, which is opaque black
     * unless given.
     */
    @JvmOverloads
    @JvmStatic
    fun parseColor(color: String?, defaultColor: Int = 0xFF000000.toInt()): Int{
        if (color == null){
            return defaultColor
        }

        return try {
            if(!color.startsWith("#")){
                Color.parseColor("#$color")
            }else {
                Color.parseColor(color)
            }
        }catch (e: Exception){
            defaultColor
        }

    }
    @JvmStatic
    fun setShapeColor(view: View?,color: String?) {
        // A null color becomes translucent "#0D000000" here, and a background that is not a
        // GradientDrawable is left untouched.
        if(view?.background != null && view.background is GradientDrawable) {
            (view.background as GradientDrawable).setColor(parseColor(color ?: "#0D000000"));
        }

    }
}
