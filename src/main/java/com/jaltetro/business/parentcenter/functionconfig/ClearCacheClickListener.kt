/*
 * Opens a clear-cache confirmation dialog when its view is clicked. An accepted click plays an
 * optional click sound and reports the click through the fragment's parentCenterViewModel. It then
 * builds a SherlockCommonDialogFragment with a title, content and two button labels from the
 * parent-center string resources, and hands the choice to ClearCacheDialogListener. The
 * zero-debounce and debounced branches run the same steps. The debounced one skips clicks arriving
 * within debounceTime of the last accepted click but still tracks them.
 */
package com.jaltetro.business.parentcenter.functionconfig

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class ClearCacheClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val functionConfigFragment: FunctionConfigFragment
) :
    View.OnClickListener {
    /**
     * Set only after show() returns, so the debounce window is measured from then rather than from
     * the moment of the click.
     */
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                "清除缓存",
                "设置中心页面"
            )
            // The listener is attached inside apply on the created dialog before show(). The
            // dialog goes on childFragmentManager under a fixed tag, which ties it to
            // FunctionConfigFragment rather than to its activity.
            SherlockCommonDialogFragment.Builder()
                .setSherlockTitle(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache))
                .setSherlockContent(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_content))
                .setMajorButton(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_sure))
                .setMinorButton(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_cancel))
                .setConfigCloseEnable(false)
                .create()
                .apply {
                    setSherlockDialogListener(ClearCacheDialogListener(functionConfigFragment))
                }
                .show(functionConfigFragment.childFragmentManager, "SherlockCommonDialogFragment")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // With debounceTime 1000 and a last accepted click at 5000, a click at 5800 is dropped
            // (800 < 1000) and opens no second dialog, while one at 6000 passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                functionConfigFragment.parentCenterViewModel.reportClickBuriedData(
                    "清除缓存",
                    "设置中心页面"
                )
                SherlockCommonDialogFragment.Builder()
                    .setSherlockTitle(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache))
                    .setSherlockContent(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_content))
                    .setMajorButton(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_sure))
                    .setMinorButton(functionConfigFragment.getString(com.jaltetro.business.parentcenter.R.string.pc_clear_cache_cancel))
                    .setConfigCloseEnable(false)
                    .create()
                    .apply {
                        setSherlockDialogListener(ClearCacheDialogListener(functionConfigFragment))
                    }
                    .show(
                        functionConfigFragment.childFragmentManager,
                        "SherlockCommonDialogFragment"
                    )
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
