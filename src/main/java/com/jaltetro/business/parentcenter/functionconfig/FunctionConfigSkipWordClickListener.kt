package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FunctionConfigSkipWordClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val fragment: FunctionConfigFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    fun onClickEvent(v: View?) {
        // The click is reported before the service lookup, so it is counted even when no
        // IWordsLibService is available and nothing opens.
        fragment.parentCenterViewModel.reportClickBuriedData("跳字设置", "设置中心页面")
        // The cast throws ClassCastException if the hosting activity is not an AppCompatActivity.
        JServiceManager.instance.getService(IWordsLibService::class.java)?.openSkipWords(
            fragment.requireActivity() as AppCompatActivity
        )
    }

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            this.onClickEvent(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Ignore clicks that come within debounceTime of the last handled one
        val now = SystemClock.elapsedRealtime()
        // Debounced clicks skip both the report and the skip-words screen, but the auto-track call
        // still runs.
        if (now - lastClickTime < debounceTime) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (isSound) {
            AudioHelper.playOnce(R.raw.sherlock_button_click)
        }
        this.onClickEvent(v)
        lastClickTime = SystemClock.elapsedRealtime()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
