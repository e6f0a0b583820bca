/*
 * Holds one process-wide upgrade callback slot; registering replaces any earlier callback, and
 * obtain returns null after unregister or before any register.
 */
package com.jaltetro.biz.config_center.upgrade

import kotlin.jvm.JvmStatic

object UpgradeCallbackHelper {
    private var upgradeCallback: IUpGradeFragmentCallback? = null

    @JvmStatic
    fun obtainUpgradeCallback() = upgradeCallback

    @JvmStatic
    fun registerUpgradeCallback(callback: IUpGradeFragmentCallback) {
        upgradeCallback = callback
    }

    @JvmStatic
    fun unregisterUpgradeCallback() {
        upgradeCallback = null
    }
}
