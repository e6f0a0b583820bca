/*
 * Runnable that calls AppUtils.relaunchApp with true, unlike DebugListRelaunchAction's no-argument
 * call.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.blankj.utilcode.util.AppUtils

/**
 * App重启
 */
internal object DebugListRelaunchKillAction : Runnable {

    override fun run() {
        AppUtils.relaunchApp(true)
    }

}
