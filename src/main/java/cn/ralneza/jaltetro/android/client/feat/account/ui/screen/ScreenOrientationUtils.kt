/*
 * Keeps a mutable list of activity classes whose orientation follows the shared account UI
 * configuration. initOrientation reads the configured orientation at call time and applies it only
 * to listed activities. changeOrientation writes that shared value, so it affects later
 * initOrientation calls, not activities already set up.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.screen

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity

object ScreenOrientationUtils {

    /**
     * Matched by exact class equality, so subclasses of a listed activity do not qualify.
     */
    private val filterList = mutableListOf<Class<*>>(
        PhoneLoginActivity::class.java,
        BindOtherPhoneActivity::class.java
    )

    fun initOrientation(activity: Activity) {
        if (filterList.firstOrNull { it == activity.javaClass } != null) {
            val config = AccountManager.me.accountUiConfig
            // A null orientation leaves the activity's requested orientation untouched.
            config.screenOrientation?.let { activity.requestedOrientation = it }
        }
    }

    fun inFilterList(activity: Activity): Boolean {
        return filterList.any { activity.javaClass == it }
    }

    fun changeOrientation(@ScreenOrientation screenOrientation: Int) {
        AccountManager.me.accountUiConfig.screenOrientation = screenOrientation
    }

    fun registerFilterActivity(c: Class<*>) {
        filterList.add(c)
    }

    fun unregisterFilterActivity(c: Class<*>) {
        filterList.remove(c)
    }
}
