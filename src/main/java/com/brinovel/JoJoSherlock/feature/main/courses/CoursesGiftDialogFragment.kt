/*
 * Shows a reward animation made of three PAG views that play one after another, then closes
 * itself. initView loads each view's asset, sets it to play once and attaches its listener, then
 * starts the gift box. When the box ends, the icon view is made visible and the effect starts. At
 * effect frame 30 the icon starts, and when the icon ends the dialog dismisses. A sound effect, a
 * voice prompt and a screen-view event start alongside when the view is created.
 */
package com.brinovel.JoJoSherlock.feature.main.courses

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.pag.PagViewListenerImpl
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.DialogFragmentCoursesGiftBinding
import org.json.JSONObject
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 领取课程礼物
 */
class CoursesGiftDialogFragment : SherlockDialogFragment<DialogFragmentCoursesGiftBinding>() {
    companion object {
        fun newInstance(): CoursesGiftDialogFragment {
            val args = Bundle()
            val fragment = CoursesGiftDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set when the icon animation starts, so the frame window below starts it only once; it is
     * never reset.
     */
    private var mIconRunning = false

    private val gitPagListener = object : PagViewListenerImpl {
        override fun onAnimationEnd(pagView: PAGView) {
            // Once state is saved this step is skipped, which leaves the icon hidden and the
            // effect unplayed.
            if (isStateSaved) return
            mBinding.vCoursesIcon.visibility = View.VISIBLE
            mBinding.vCoursesEffect.play()
        }
    }

    private val effectPagListener = object : PagViewListenerImpl {
        override fun onAnimationUpdate(pagView: PAGView) {
            if (isStateSaved) return
            val currentFrame = pagView?.currentFrame() ?: 0L
            // Frames 30, 31 and 32 all fall in the window; only the first one reached sets the
            // flag and starts the icon.
            if (!mIconRunning && currentFrame >= 30 && currentFrame < 33) {
                mIconRunning = true
                mBinding.vCoursesIcon.play()
            }
        }
    }

    private val iconPagListener = object : PagViewListenerImpl {
        override fun onAnimationEnd(pagView: PAGView) {
            // Last step of the chain; the loss-allowing dismiss still runs after state is saved.
            dismissAllowingStateLoss()
        }
    }

    override fun enableShowAnim(): Boolean = false

    override fun initView() {
        //领取礼物的PAG
        mBinding.vCoursesGift.composition = PAGFile.Load(requireActivity().assets, "pag/courses/courses_gift_box.pag")
        // A repeat count of 1 lets onAnimationEnd fire, which moves the chain to its next step.
        mBinding.vCoursesGift.setRepeatCount(1)
        mBinding.vCoursesGift.addListener(gitPagListener)
        //领取效果的PAG
        mBinding.vCoursesEffect.composition = PAGFile.Load(requireActivity().assets, "pag/courses/courses_effect.pag")
        mBinding.vCoursesEffect.setRepeatCount(1)
        mBinding.vCoursesEffect.addListener(effectPagListener)
        //课程图标的PAG
        mBinding.vCoursesIcon.composition = PAGFile.Load(requireActivity().assets, "pag/courses/courses_icon.pag")
        mBinding.vCoursesIcon.setRepeatCount(1)
        mBinding.vCoursesIcon.addListener(iconPagListener)
        //播放礼品盒动画
        mBinding.vCoursesGift.play()//播放PAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //领取课程音效
        AudioHelper.playOnce(R.raw.add_teacher_sound_effects, false)
        // 播放提示语音
        AudioHelper.playOnce(
            R.raw.add_teacher_tips_voice, false
        )
        val properties = JSONObject()
        properties.put("\$screen_name", "领课动画页面")
        StatisticHelper.trackEvent("\$AppViewScreen", properties)//领课动画页面曝光
    }


    override fun onDestroyView() {
        // Detaches each listener before the view goes away, so no callback touches mBinding
        // afterwards.
        mBinding.vCoursesGift.removeListener(gitPagListener)
        mBinding.vCoursesEffect.removeListener(effectPagListener)
        mBinding.vCoursesIcon.removeListener(iconPagListener)
        super.onDestroyView()
    }

    fun show(manager: FragmentManager) {
        // Uses a fixed tag, so every shown instance shares the same tag.
        show(manager, "CoursesGiftDialogFragment")
    }

}
