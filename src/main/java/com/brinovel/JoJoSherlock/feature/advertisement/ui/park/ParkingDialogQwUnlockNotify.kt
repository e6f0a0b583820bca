/*
 * A non-cancelable dialog reads an ad id and platform key from its arguments and records an
 * analytics click event, tagged with the ad id, for each of its two buttons. The close button only
 * tracks the click and dismisses. The confirm button starts a coroutine that reports through
 * AdParkUtils. On success it sets the park-unlock flag and jumps to the game, and in every case it
 * then dismisses. Both buttons go through a sound-playing, debounced click helper.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui.park

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.brinovel.JoJoSherlock.databinding.DialogFragmentParkQwUnlockNotifyBinding
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class ParkingDialogQwUnlockNotify : SherlockDialogFragment<DialogFragmentParkQwUnlockNotifyBinding>() {

    companion object {
        /**
         * The argument keys are shared by show, which writes them, and initView, which reads them
         * back.
         */
        private const val KEY_AD_ID = "key_ad_id"
        private const val KEY_PLATFORM_KEY = "key_platform_key"

        private const val SCREEN_NAME = "解锁游乐园我已扫码页面"

        /**
         * @param adId 广告id，用于埋点跟踪
         * @param platformKey 平台id
         */
        fun show(
            supportFragmentManager: FragmentManager?,
            adId: String,
            platformKey: String?,
        ) {
            // With no manager, a warning is logged and nothing is shown.
            if (null == supportFragmentManager) {
                Timber.w("ParkingDialogQwUnlockNotify show,supportFragmentManager is null")
                return
            }
            val dialog = ParkingDialogQwUnlockNotify().apply {
                arguments = Bundle().apply {
                    putString(KEY_AD_ID, adId)
                    putString(KEY_PLATFORM_KEY, platformKey)
                }
            }
            dialog.show(supportFragmentManager, ParkingDialogQwUnlockNotify::class.simpleName)
        }
    }

    /**
     * Falls back to empty when the argument is absent, and is sent as custom_state in both click
     * events.
     */
    private var mAdId: String = ""
    private var mPlatformKey: String? = null

    /**
     * Keeps the in-flight report so that a repeated confirm can cancel it before launching
     * another.
     */
    private var mReportJob: Job? = null

    override fun initView() {
        mAdId = arguments?.getString(KEY_AD_ID) ?: ""
        mPlatformKey = arguments?.getString(KEY_PLATFORM_KEY)
        // Back presses and outside touches do not dismiss, so only the close button or the
        // finished report closes the dialog.
        isCancelable = false

        mBinding.ibtConfirmClose.click {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", SCREEN_NAME)
                put("\$element_name", "关闭")
                put("custom_state", mAdId)
            })
            this.dismiss()
        }

        mBinding.btConfirm.click {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", SCREEN_NAME)
                put("\$element_name", "我已扫码")
                put("custom_state", mAdId)
            })

            reportAddWechatRelationInfo()
        }
    }

    /** Click listener with button sound; clicks within [debounceTime] ms of the last handled one are ignored. */
    private fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        block: (View) -> Unit,
    ) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so debouncing applies per view.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A zero debounce skips the timestamp check and the timestamp update entirely.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    block(v)
                    return
                }
                // For example, if the last click was handled at 10,000 ms, a click at 10,300 is
                // ignored and one at 10,600 runs.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                block(v)
                // The time is stored after block returns, so the window is measured from the end
                // of the handled click.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun reportAddWechatRelationInfo() {
        // The debounce window is only 500 ms, so a report still running from an earlier confirm is
        // cancelled here.
        if (mReportJob != null && mReportJob!!.isActive) {
            mReportJob?.cancel()
        }
        mReportJob = lifecycleScope.launch {
            val result = AdParkUtils.reportAddWechatRelationInfo(mPlatformKey)
            if (result) {
                JoinResultFlow.setParkUnlock(true)
                AdParkUtils.jumpToGame(true)
            }
            // Dismisses whether or not the report succeeded, allowing state loss because this may
            // run after the state has been saved.
            dismissAllowingStateLoss()
        }
    }
}
