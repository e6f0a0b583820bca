/*
 * Runs a five-minute rest screen with a looping animation and background music. The elapsed time
 * is stored in ParentCenterCacheHelper.restModeCountTime, so a reopened screen resumes the
 * countdown instead of restarting it. Leaving early needs parent verification, which resets the
 * stored time before finishing. The timer starts in onCreate and is cancelled in onDestroy, while
 * the music follows onResume and onPause.
 */
package com.jaltetro.business.parentcenter.rest

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.databinding.ActivityRestModeBinding
import org.libpag.PAGFile

/**
 * @Des:防沉迷页面
 * @Boundary: 五分钟退出
 */
class RestModeActivity : SherlockActivity<ActivityRestModeBinding>() {


    private val countDownTimber: CountDownTimer by lazy {
        // Remaining time is five minutes minus the stored elapsed time, so a stored 120000 gives
        // 180000 ms. Each tick treats its value as remaining ms: 95000 shows 01:35 and stores
        // 205000 as elapsed.
        RestModeTimeCounter((5 * 60 * 1000 - ParentCenterCacheHelper.restModeCountTime), 1000,
            timeTick = {
                val min = it / 60000
                val second = it / 1000 % 60
                mBinding.tvRestTime.text = String.format("%02d:%02d", min, second)
                ParentCenterCacheHelper.restModeCountTime = ((5 * 60 * 1000) - it)
            },
            timeFinish = {
                ParentCenterCacheHelper.restModeCountTime = 0
                finish()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPag()
        mBinding.ibvClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore clicks within 500 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                // 显示一个验证弹窗
                ParentVerifyDialogFragment.newInstance(){
                    // Resetting here means the next rest session starts from a full five minutes.
                    ParentCenterCacheHelper.restModeCountTime = 0
                    finish()
                }.show(supportFragmentManager, ParentVerifyDialogFragment::class.simpleName)
                // The timestamp is taken after the dialog is shown, so the 500 ms window counts
                // from the last handled click.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        countDownTimber.start()
    }


    override fun onResume() {
        super.onResume()
        // 播放背景音乐
        AudioHelper.play(com.jaltetro.business.parentcenter.R.raw.rest_mode_bgm)
    }

    override fun onPause() {
        // 暂停背景音乐
        AudioHelper.pause()
        super.onPause()
    }


    private fun loadPag() {
        mBinding.vRestModePag.composition = PAGFile.Load(assets, "pag/rest_mode.pag")
        // In PAGView a repeat count of zero loops the animation without end.
        mBinding.vRestModePag.setRepeatCount(0)
        mBinding.vRestModePag.play()
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from writing elapsed time to the cache after the screen
        // is gone.
        countDownTimber.cancel()
        super.onDestroy()
    }

}
