package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.game.core.GameSherlockCache
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListClearDbClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * Takes no activity, since over() only touches global caches. A debounceTime of 0 disables the
     * debounce; tracking runs on every path.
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
     * Clears the database and zeroes dbChangeContentNumber in the same click; the toast follows
     * once both calls return, with no result checked.
     */
    private fun over() {
        DBConstant.clearDB()
        GameSherlockCache.setDbChangeContentNumber(0)
        Toast.show("清除成功")
    }

}
