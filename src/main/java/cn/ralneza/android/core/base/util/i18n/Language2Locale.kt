/*
 * Maps only the exact tag "en-US" to Locale.ENGLISH; any other input, null included, yields null.
 */
package cn.ralneza.android.core.base.util.i18n

import java.util.Locale

object Language2Locale {

    fun getLocale(language: String?): Locale?{
        return if(language == "en-US"){
            Locale.ENGLISH
        }
        else{
            null
        }
    }
}
