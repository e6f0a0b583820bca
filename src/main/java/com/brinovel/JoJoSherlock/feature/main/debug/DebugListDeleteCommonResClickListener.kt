package com.brinovel.JoJoSherlock.feature.main.debug

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.picbook.PicBookResUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import timber.log.Timber

/**
 * Click handler that deletes the CommonRes directory when it exists and logs the outcome.
 */
class DebugListDeleteCommonResClickListener(private val debounceTime: Long, private val isSound: Boolean) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceTime == 0L) {
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            if (PicBookResUtils.commonResPathExists()) {
                // The stored CommonRes version is cleared before the delete and whatever its
                // outcome. FileUtils.delete's boolean result is only logged, not checked.
                SherlockCacheManager.commonResVersion = ""
                // 删除 CommonRes 并记录结果
                Timber.d(">>>  删除结果：" + FileUtils.delete(PicBookResUtils.commonResPath))
            } else {
                // When the path is missing, the stored version is left untouched and only a log
                // line is written.
                Timber.d(">>>  CommonRes 不存在")
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            // Same steps as the undebounced branch. Keep the version reset ahead of the delete in
            // both.
            if (PicBookResUtils.commonResPathExists()) {
                SherlockCacheManager.commonResVersion = ""
                // 删除 CommonRes 并记录结果
                Timber.d(">>>  删除结果：" + FileUtils.delete(PicBookResUtils.commonResPath))
            } else {
                Timber.d(">>>  CommonRes 不存在")
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
