package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListJniClickListener(
    private val debounceTime: Long,
    private val isSound: Boolean,
    private val activity: DebugListActivity
) : View.OnClickListener {
    /**
     * 最近一次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * A debounceTime of 0 runs over() on every click; otherwise clicks within debounceTime ms of
     * the last accepted one are dropped but still tracked.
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
     * Shows the listed constants as key=value lines in tvUserInfo, replacing its previous text on
     * each click.
     */
    private fun over() {
        val params = mapOf<String, Any>(
            "PRODUCT_KEY" to SherlockConstant.PRODUCT_KEY,
            "PRODUCT_SECRET" to SherlockConstant.PRODUCT_SECRET,
            "WX_APP_ID" to SherlockConstant.WX_APP_ID,
            "WX_APP_ID_DEBUG" to SherlockConstant.WX_APP_ID_DEBUG,
            "ALI_ONE_KEY" to SherlockConstant.ALI_ONE_KEY,
            "BUGLY_APP_ID" to SherlockConstant.getBuglyId(),
            "UM_APP_KEY" to SherlockConstant.UM_APP_KEY,
        )
        var data = "";
        // mapOf keeps insertion order, so the lines follow the listing above. Only the first entry
        // has no leading "\n", giving for example "A=1\nB=2" with no trailing newline.
        for ((idx, temp) in params.entries.withIndex())
            data += if (idx == 0) "${temp.key}=${temp.value}" else "\n${temp.key}=${temp.value}"

        activity.mBinding.tvUserInfo.text = data
    }

}
