/*
 * Wraps a Context so that resource lookups use a given locale while every other call goes to the
 * base context. The locale is set on a copy of the base configuration. A configuration context
 * built from that copy supplies Resources on first use, and the same Resources is reused
 * afterward.
 */
package cn.ralneza.android.core.base.util.i18n

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

class I18NContextWrapper(context: Context, locale: Locale): ContextWrapper(context) {
    private var mResources: Resources? = null
    private val mOverrideConfiguration: Configuration = Configuration(baseContext.resources.configuration)

    init {
        mOverrideConfiguration.setLocale(locale)
    }

    private val resourcesInternal: Resources
        get() {
            if (mResources == null) {
                mResources = createConfigurationContext(mOverrideConfiguration).resources
            }
            return mResources!!
        }

    override fun getResources(): Resources {
        return resourcesInternal
    }
}
