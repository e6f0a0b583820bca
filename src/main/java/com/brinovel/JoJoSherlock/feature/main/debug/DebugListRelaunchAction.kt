/*
 * Runnable that relaunches the app through AppUtils.relaunchApp when run.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.blankj.utilcode.util.AppUtils

/**
 * App重启
 */
internal object DebugListRelaunchAction : Runnable {

    override fun run() {
        AppUtils.relaunchApp()
    }

}
