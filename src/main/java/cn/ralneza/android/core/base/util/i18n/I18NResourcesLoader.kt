/*
 * Supplies locale-specific resource values without changing the app's own configuration.
 * getResources builds a Resources object from the application context, with the locale set on a
 * copy of its configuration, and caches it per Locale. Every getter goes through that cache and
 * delegates to the matching Resources call. The overloads that take a language string map it
 * through Language2Locale and fall back to the device default locale.
 */
package cn.ralneza.android.core.base.util.i18n

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.Utils

import java.util.HashMap
import java.util.Locale

object I18NResourcesLoader {
    /**
     * Entries are added on the first request for a locale and never removed.
     */
    private val resourcesMap = HashMap<Locale, Resources>()

    fun getResources(locale: Locale): Resources{
        val resources = resourcesMap[locale]
        if (null == resources){
            val overrideConfiguration = Configuration(Utils.getApp().resources.configuration)
            overrideConfiguration.setLocale(locale)
            val wrapper =  Utils.getApp().createConfigurationContext(overrideConfiguration)
            // Later calls for an equal Locale return this same instance.
            resourcesMap[locale] = wrapper.resources
            return wrapper.resources
        }
        return resources
    }

    fun getText(id:Int,locale: Locale):CharSequence{
        return getResources(locale).getText(id)
    }

    fun getString(id:Int,locale: Locale):String{
        return getResources(locale).getString(id)
    }

    fun getString(id:Int, language: String?):String{
        // Only "en-US" maps to a locale; any other value, including null, resolves with
        // Locale.getDefault().
        return getResources(Language2Locale.getLocale(language)?: Locale.getDefault()).getString(id)
    }

    fun getString(id:Int,formatArgs:Array<Any>, locale: Locale):String{
        // formatArgs is spread into the varargs call, so the array elements fill the format
        // placeholders in order.
        return getResources(locale).getString(id,*formatArgs)
    }

    fun getString(id:Int,language: String?,vararg formatArgs: Any):String{
        return getResources(Language2Locale.getLocale(language)?: Locale.getDefault()).getString(id,*formatArgs)
    }

    fun getText(id:Int,def:CharSequence?, locale: Locale):CharSequence?{
        // Android returns def when id has no text value, instead of throwing.
        return getResources(locale).getText(id,def)
    }

    fun getTextArray(id:Int, locale: Locale):Array<CharSequence>{
        return getResources(locale).getTextArray(id)
    }

    fun getStringArray(id:Int, locale: Locale):Array<String>{
        return getResources(locale).getStringArray(id)
    }

    fun getIntArray(id:Int, locale: Locale):IntArray{
        return getResources(locale).getIntArray(id)
    }

    fun getDimension(id:Int, locale: Locale):Float{
        return getResources(locale).getDimension(id)
    }

    fun getDrawable(id:Int, locale: Locale):Drawable?{
        return getResources(locale).getDrawable(id)
    }

    fun getDrawable(id:Int, theme:Resources.Theme?, locale: Locale):Drawable?{
        return getResources(locale).getDrawable(id,theme)
    }

    fun getColor(id:Int, locale: Locale):Int{
        return getResources(locale).getColor(id)
    }

    fun getBoolean(id:Int, locale: Locale):Boolean{
        return getResources(locale).getBoolean(id)
    }

    fun getInteger(id:Int, locale: Locale):Int{
        return getResources(locale).getInteger(id)
    }

}
