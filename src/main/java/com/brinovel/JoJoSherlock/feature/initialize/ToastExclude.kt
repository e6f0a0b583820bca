/*
 * Passes two activity classes to the Toast utility's lifecycle-callback exclusion, so toast
 * suppression depends on that utility's registered callbacks.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.UtilsTransActivity
import com.jaltetro.base.component.utils.Toast
import com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeNotifyPermissionActivity

object ToastExclude {
    fun excludeToastByLifecycleCallbacks() {
        // 定义需要排除的Activity，不显示Toast
        Toast.excludeToastByLifecycleCallbacks(
            listOf(
                WelcomeNotifyPermissionActivity::class.java,
                UtilsTransActivity::class.java,
            )
        )
    }
}
