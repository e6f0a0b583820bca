/*
 * Handles the next-page button: an accepted click optionally plays the click sound, clears page
 * tips and reports the click, then normally turns the page. In trial books, a gate on page 4 can
 * replace the page turn with the unlock ad; it uses and clears the isTrialEnd flag shared on
 * readerUse. Under debounce, lastClickTime is stamped on both outcomes, so showing the ad also
 * starts a new window.
 */
package com.jaltetro.business.ella

import android.os.SystemClock
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能描述: 下一页按钮点击监听器
 */
class NextPageClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val readerUse: EllaReaderUseImpl
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            // 无防抖场景
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.cancelPageTips()
            readerUse.ellaClickReport("下一页")
            
            // 试看模式处理
            if (readerUse.picbookSettle.isTrailType) {
                // The gate fires only when all three hold: trial type, current page 4 and
                // isTrialEnd set. The flag is cleared first, so the next click on page 4 turns the
                // page unless other code sets isTrialEnd again.
                if (readerUse.mCurrentPage == 4 && readerUse.isTrialEnd) {
                    readerUse.isTrialEnd = false
                    readerUse.showPicbookUnlockAd(StringUtils.getString(com.telvitia.business.ella.R.string.ella_report_trail_end_open))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            
            readerUse.mEllaReaderControl?.nextPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // 带防抖场景
            val currentTime = SystemClock.elapsedRealtime()
            // Example with debounceTime 500: a click 300 ms after the last handled one is only
            // tracked, while a click 600 ms after it is handled.
            if (currentTime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            readerUse.cancelPageTips()
            readerUse.ellaClickReport("下一页")
            
            // 试看模式处理
            if (readerUse.picbookSettle.isTrailType) {
                if (readerUse.mCurrentPage == 4 && readerUse.isTrialEnd) {
                    readerUse.isTrialEnd = false
                    readerUse.showPicbookUnlockAd(StringUtils.getString(com.telvitia.business.ella.R.string.ella_report_trail_end_open))
                    lastClickTime = SystemClock.elapsedRealtime()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            
            readerUse.mEllaReaderControl?.nextPage()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
