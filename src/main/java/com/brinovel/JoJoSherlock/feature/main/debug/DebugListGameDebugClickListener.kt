package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.game.core.GameSherlockCache
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListGameDebugClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * Takes no activity, since over() only writes a global cache. A debounceTime of 0 disables the
     * debounce.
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
     * Always writes 0 whatever the previous mode was, so repeated clicks leave it at 0.
     */
    private fun over() {
        GameSherlockCache.setGameDebugModeStatus(0)
        // Read back from the cache rather than using the literal, so the toast shows what the
        // cache holds after the write.
        val status = GameSherlockCache.getGameDebugModeStatus()

        Toast.showSuccess("游戏调试模式:$status")
    }

}
