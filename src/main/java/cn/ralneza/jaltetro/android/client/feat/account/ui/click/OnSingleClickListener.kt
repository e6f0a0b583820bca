/*
 * Wraps a click listener so a tap is passed on only after DELAY_MILLIS has elapsed since the last
 * passed tap, and reports every tap to Sensors analytics.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 抽象设置单击
 */
class OnSingleClickListener(
    private val onClickListener: View.OnClickListener
) : View.OnClickListener {

    constructor(listener: (View) -> Unit) : this(
        View.OnClickListener { v ->
            listener.invoke(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

    companion object {
        private const val DELAY_MILLIS = 600L
    }

    private var previousClickTimeMillis = 0L
    override fun onClick(v: View) {
        val currentClickTimeMillis = System.currentTimeMillis()
        // For example, a tap passed at 1000 ms sets the mark, so a tap at 1500 is dropped and a
        // tap at 1600 passes. The first tap passes because the mark starts at 0.
        if (currentClickTimeMillis >= previousClickTimeMillis + DELAY_MILLIS) {
            previousClickTimeMillis = currentClickTimeMillis
            onClickListener.onClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
