package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.Handler
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListChangeDbClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * Debounced like the other debug listeners; a debounceTime of 0 runs over() on every click.
     */
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
            }
            over()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }

        if (isSound) {
            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
        }
        over()
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Any dbEnv other than 3 becomes 3, and only 3 becomes 0, so a starting value of 1 goes 1 → 3
     * → 0 and never returns to 1.
     */
    private fun over() {
        // 在环境 3 与 0 之间切换
        SherlockCacheManager.dbEnv = if (SherlockCacheManager.dbEnv != 3) {
            3
        } else {
            0
        }

        Toast.showSuccess("切换环境成功，退出程序重启生效!")
        // The 1500 ms delay lets the toast show before DebugListRelaunchKillAction runs on the main looper.
        Handler(activity.mainLooper).postDelayed(DebugListRelaunchKillAction, 1500)
    }

}
