/*
 * Classifies the device from the system screen layout size class; large and extra-large both count
 * as tablet-sized, and the check reruns on every access.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.res.Configuration
import android.content.res.Resources

object DeviceUtils {
    /** 是否当前设备是平板或者折叠屏打开的状态 */
    val isTablet: Boolean
        get() = (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
