package com.brinovel.JoJoSherlock.feature.main.debug

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.utils.MyScreenUtils
import com.jaltetro.base.component.utils.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 点击监听
 */
internal class DebugListScreenShotClickListener(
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
     * Shows ivStage, captures the activity screen, puts the capture into ivStage and writes it to
     * a file.
     */
    private fun over() {
        activity.mBinding.ivStage.visibility = View.VISIBLE

        val bitmap = MyScreenUtils.screenShot(activity)
        activity.mBinding.ivStage.setImageBitmap(bitmap)
        // 存储到外部存储
        ImageUtils.save(bitmap, PathUtils.getExternalAppFilesPath() + "/screenShot.png", Bitmap.CompressFormat.JPEG)
        Toast.showSuccess("成功:外部存储screenShot.png")
    }

}
