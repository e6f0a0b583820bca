package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch
import timber.log.Timber

class DebugListOaidClickListener(
    private val debounceTime:Long,
    private val isSound:Boolean,
    private val activity:DebugListActivity
):View.OnClickListener{
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
            // launch returns without waiting, so the Android ID lines below do not wait for
            // showOaid. The coroutine belongs to the activity's lifecycleScope and ends
            // with it.
            activity.lifecycleScope.launch { showOaid() }

            val androidID = DeviceUtils.getAndroidID()
            Timber.d(">>>  Android id: $androidID")
            // The ID is appended between line breaks rather than replacing the text, so each
            // accepted click adds another line to tvUserInfo.
            activity.mBinding.tvUserInfo.append("\n")
            activity.mBinding.tvUserInfo.append(androidID)
            activity.mBinding.tvUserInfo.append("\n")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            } else {
                if(isSound)AudioHelper.playOnce(R.raw.sherlock_button_click)
                activity.lifecycleScope.launch { showOaid() }

                val androidID = DeviceUtils.getAndroidID()
                Timber.d(">>>  Android id: $androidID")
                activity.mBinding.tvUserInfo.append("\n")
                activity.mBinding.tvUserInfo.append(androidID)
                activity.mBinding.tvUserInfo.append("\n")
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
