/*
 * Adds a click extension that drops repeat clicks inside a debounce window and reports every
 * click, whether run or dropped, to Sensors tracking.
 */
package com.brinovel.libbase.setting.common

import android.os.SystemClock
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun View.click(debounceTime: Long = 500L,  block: (View) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceTime == 0L) {
                block(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                // With 500 ms, clicks at 1000 and 1300 ms elapsed: the second comes 300 ms after
                // the first and is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                } else {
                    block(v)
                    lastClickTime = SystemClock.elapsedRealtime()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    })
}
