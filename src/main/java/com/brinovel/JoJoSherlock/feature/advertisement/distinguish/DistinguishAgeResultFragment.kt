/*
 * Shows the age-assessment result as a dialog: the result and level images come from the cached
 * grade level, and an optional ad appears as a PAG animation or a rounded image while its
 * background music plays. Both the skip link and a completed ad click dismiss the dialog and emit
 * true on the activity-scoped WelcomeViewModel. The companion's show attaches the dialog to the
 * top activity under a fixed tag, which isShow later looks up. isShowPag is set while the ad is
 * built and decides whether onResume and onPause touch the PAG view.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.optString
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.FragmentDistinguishAgeResultBinding
import com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeViewModel
import org.json.JSONObject
import org.libpag.PAGFile
import timber.log.Timber

/**
 * 分龄测评结果页面
 */
class DistinguishAgeResultFragment : SherlockDialogFragment<FragmentDistinguishAgeResultBinding>() {

    /**
     * Filled by show through the arguments bundle; a missing value becomes an empty string, and it
     * is only sent as custom_state in the tracked events.
     */
    private val adID by lazy { arguments?.getString("adID") ?: "" }

    /**
     * Scoped to the host activity, so the result emitted here reaches observers in the activity
     * after the dialog is gone.
     */
    private val viewMode by activityViewModels<WelcomeViewModel>()

    private val screenName = "测评结果页面"

    /**
     * Read once, lazily, so the images stay fixed for the dialog's life; any value other than 1
     * (e.g. 0 or 3) selects the level 2 images.
     */
    private val gradeLevel by lazy { SherlockCacheManager.distinguishGradeLevel }

    /**
     * 等级为 1 时显示 level1 图片，否则显示 level2 图片
     */
    private val levelRes
        get() = if (gradeLevel == 1) R.drawable.ic_distinguish_result_l1 else R.drawable.ic_distinguish_result_l2

    /**
     * Same rule as levelRes: grade 1 gives r1, anything else gives r2.
     */
    private val ivResultRes
        get() = if (gradeLevel == 1) R.drawable.ic_distinguish_result_r1 else R.drawable.ic_distinguish_result_r2

    /**
     * Null when no ad exists for this key; then no ad view is shown and adBgm becomes empty, so no
     * music plays.
     */
    private val ad by lazy {
        AdvertisementManager.getAd("ShiZi3AgeDivisionAD")
    }

    // 仅广告bgm
    private val adBgm by lazy { ad?.adData?.optString("bgm_url") ?: "" }

    // 是否循环播放 bgm
    private val loopPlayBgm by lazy { ad?.adData?.optBoolean("is_loop_play_bgm") }

    override fun initView() {
        mBinding.tvSkip.paint.isUnderlineText = true
        // Tracks the click before dismissing, then reports the result as true.
        mBinding.tvSkip.setOnClickListener {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", screenName)
                put("\$element_name", "开始识字按钮")
                put("custom_state", adID)
            })
            dismiss()
            viewMode.emitDistinguishResult(true)
        }

        mBinding.ivResult.setImageResource(ivResultRes)
        mBinding.ivLevel.setImageResource(levelRes)

        setAdRes()

        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().put("\$screen_name", screenName).apply {
            put("custom_state", adID)
        })

        if (adBgm.isNotBlank()) {
            AudioHelper.playOnceByExoPlayer(adBgm, loopPlayBgm)
        }
    }

    /**
     * True only after a PAG composition was attached; until then the PAG view is hidden and is
     * neither played nor stopped.
     */
    private var isShowPag = false
    /**
     * PAG takes precedence over the image; if the chosen type's URL is empty the method returns
     * without trying the other type.
     */
    private fun setAdRes() {
        val ad = ad ?: return
        if (ad.hasPag()) {
            val pagUrl = ad.adData.optString("ad_pag_url") ?: ""
            if (pagUrl.isEmpty()) return
            isShowPag = true
            mBinding.ivAdPag.visibility = View.VISIBLE
            mBinding.ivAdPag.composition = PAGFile.Load(pagUrl)
            // In libpag a repeat count of 0 repeats the animation indefinitely.
            mBinding.ivAdPag.repeatCount = 0
            mBinding.ivAdPag.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // 500ms 内的重复点击忽略
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    onClickAd(ad)
                    // The time is stored only after a handled click, so with clicks at t, t+300 ms
                    // and t+600 ms the second is ignored and the third is handled.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        } else if (ad.hasAdImage()) {
            val picUrl = ad.adData.optString("ad_image_url") ?: ""
            if (picUrl.isEmpty()) return
            ImageLoader.loadRoundImage(this, mBinding.ivAdPic, picUrl, true)
            mBinding.ivAdPic.visibility = View.VISIBLE
            mBinding.ivAdPic.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // 500ms 内的重复点击忽略
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    onClickAd(ad)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
    }

    /**
     * The ad music is paused before the ad action runs. Dismissal and the result emission happen
     * only in the onAdClick callback, so if adAction is null the dialog stays open.
     */
    fun onClickAd(vo: AdvertisementVo) {
        if (adBgm.isNotBlank()) {
            AudioHelper.pauseOnceExoPlayer()
        }
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
            put("\$screen_name", screenName)
            put("\$element_name", "广告按钮")
            put("custom_state", adID)
        })
        vo.adAction?.onAdClick {
            // 处理广告点击事件
            dismiss()
            viewMode.emitDistinguishResult(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The animation is resumed here and stopped in onPause, so it does not run while the
        // dialog is in the background.
        if (isShowPag) {
            mBinding.ivAdPag.play()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isShowPag) {
            mBinding.ivAdPag.stop()
        }
    }

    override fun onDestroyView() {
        // Stops the ad music before the view is torn down so it does not keep playing after the
        // dialog closes.
        if (adBgm.isNotBlank()) {
            AudioHelper.pauseOnceExoPlayer()
        }
        super.onDestroyView()
    }

    companion object {
        fun show(adID: String) {
            // If the top activity is not an AppCompatActivity, only an error is logged and no
            // dialog is shown.
            val activity = ActivityUtils.getTopActivity()
            if (activity is AppCompatActivity) {
                val bundle = Bundle()
                bundle.putString("adID", adID)
                DistinguishAgeResultFragment().apply {
                    arguments = bundle
                }.show(activity.supportFragmentManager, "DistinguishAgeResultFragment")
            } else {
                Timber.e("分龄测评 测试页 topActivity is not AppCompatActivity >> $activity")
            }
        }

        fun isShow(activity: AppCompatActivity): Boolean {
            val fragment = activity.supportFragmentManager.findFragmentByTag("DistinguishAgeResultFragment")
            // The tag must match the one passed to show in the companion object.
            return fragment != null && fragment is DistinguishAgeResultFragment
        }
    }
}
