/*
 * Toggles background music from a switch in FunctionConfigFragment's mBinding. Each accepted click
 * plays an optional click sound and flips vBgmSwitcher. It then starts or pauses music and sets
 * the label from the switch's new state, and stores that state with ParentCenterCacheHelper. Both
 * branches of onClick run the same steps. A debounceTime of zero accepts every click; any other
 * value drops clicks that come too soon after the last accepted one, though those clicks are still
 * tracked.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class BgmSwitchClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val functionConfigFragment: FunctionConfigFragment
) :
    View.OnClickListener {
    /**
     * Elapsed realtime of the last accepted click in the debounced branch. Starting at 0 lets the
     * first click pass unless the device booted less than debounceTime ago.
     */
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            functionConfigFragment.mBinding.apply {
                // The switch is toggled before isChecked is read, so the branch below sees the new
                // state: a switch that was off before the click now means play and the on label.
                vBgmSwitcher.toggle()
                tvBgmSwitcherText.text = if (vBgmSwitcher.isChecked) {
                    AudioHelper.play(com.jaltetro.resources.R.raw.sherlock_bg_main)
                    functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_on)
                } else {
                    AudioHelper.pause()
                    functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_off)
                }
            }

            ParentCenterCacheHelper.putBgmConfig(functionConfigFragment.mBinding.vBgmSwitcher.isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // Example with debounceTime 500: an accepted click stamps 10000. A click at 10300
            // gives 300 < 500 and is dropped without moving the stamp, while one at 10600 passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.mBinding.apply {
                    vBgmSwitcher.toggle()
                    tvBgmSwitcherText.text = if (vBgmSwitcher.isChecked) {
                        AudioHelper.play(com.jaltetro.resources.R.raw.sherlock_bg_main)
                        functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_on)
                    } else {
                        AudioHelper.pause()
                        functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_bgm_off)
                    }
                }

                ParentCenterCacheHelper.putBgmConfig(functionConfigFragment.mBinding.vBgmSwitcher.isChecked)
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
