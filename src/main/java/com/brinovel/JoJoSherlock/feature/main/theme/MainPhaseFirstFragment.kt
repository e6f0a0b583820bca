/*
 * Builds the first home-screen theme page: looping PAG animations for buildings, boats, an
 * airplane and fish, plus an optional finger tap hint and an optional Ella animation.
 * onViewCreated first decides whether the finger hint is needed, then picks a phone or tablet
 * background. initView loads each composition from assets, onResume plays the set and onPause
 * stops the same set. Tapping start launches a Cocos game and, on the first tap, retires the
 * finger hint for good by recording it in SherlockCacheManager.
 */
package com.brinovel.JoJoSherlock.feature.main.theme

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.advertisement.optBoolean
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameModule
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.FragmentMainPhaseOneBinding

import org.libpag.PAGFile

class MainPhaseFirstFragment : MainPhaseBaseFragment<FragmentMainPhaseOneBinding>(),
    View.OnClickListener {
    /**
     * Whether the finger tap hint is shown. It is false by default, set true only by
     * checkShowGestureGuide and cleared once start is tapped. initView, onResume, onPause and
     * onClickStartSherlock all branch on it.
     */
    private var needShowGestureGuide = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Decided before the base class's onViewCreated runs, so the flag is already final when
        // the later setup and lifecycle callbacks read it.
        checkShowGestureGuide()
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(MainAnimator(view))
        if (DeviceAutoUtils.isPad()) {
            mBinding.ivBackground.setImageResource(R.drawable.bg_main_phase_one_pad)
            (mBinding.ivBgIsland.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                // Tablets use their own background and push the island image down by a fixed
                // dimension. If layoutParams is null, the margin is left untouched.
                topMargin = resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_205).toInt()
            }
        } else {
            mBinding.ivBackground.setImageResource(R.drawable.bg_main_phase_one)
        }
    }

    /**
     * Turns the hint on only when start has never been tapped and the ad config named
     * ShiZiHomepageGuide has switch_on set to true. A missing ad, missing data, or a missing or
     * false key all leave the flag false.
     */
    private fun checkShowGestureGuide() {
        if (SherlockCacheManager.isClickStartSherlock) {
            return
        }
        val advertisementVo = AdvertisementManager.getAd("ShiZiHomepageGuide")
        val adData = advertisementVo?.adData
        if (adData != null) {
            adData.optBoolean("switch_on")?.let {
                if (it) {
                    needShowGestureGuide = true
                }
            }
        }
    }

    override fun initView() {
        // 动画 1
        val compositionOne = PAGFile.Load(requireActivity().assets, "pag/phase1/building_main.pag")
        // The main building plays from its start with its duration forced to 1000 × 1000 × 10 =
        // 10,000,000 microseconds, so each loop lasts 10 seconds.
        compositionOne.setStartTime(0)
        compositionOne.setDuration((1000 * 1000 * 10).toLong())
        mBinding.vPag1.setComposition(compositionOne)
        // In libpag a repeat count of 0 loops without end. Every view here uses it, so each
        // animation runs until onPause stops it.
        mBinding.vPag1.setRepeatCount(0)
        // 动画 2
        val compositionTwo =
            PAGFile.Load(requireActivity().assets, "pag/phase1/building_huiben.pag")
        mBinding.vPag2.setComposition(compositionTwo)
        mBinding.vPag2.setRepeatCount(0)
        // 动画 3
        val compositionThree =
            PAGFile.Load(requireActivity().assets, "pag/phase1/building_parking.pag")
        mBinding.vPag3.setComposition(compositionThree)
        mBinding.vPag3.setRepeatCount(0)
        // 动画 4
        val compositionFour =
            PAGFile.Load(requireActivity().assets, "pag/phase1/building_jojo.pag")
        mBinding.vPag4.setComposition(compositionFour)
        mBinding.vPag4.setRepeatCount(0)
        // 动画 5、6
        val compositionFive =
            PAGFile.Load(requireActivity().assets, "pag/phase1/element_boat.pag")
        mBinding.pagBoat1.setComposition(compositionFive)
        mBinding.pagBoat1.setRepeatCount(0)
        val compositionSix =
            PAGFile.Load(requireActivity().assets, "pag/phase1/element_boat_double.pag")
        mBinding.pagBoat2.setComposition(compositionSix)
        mBinding.pagBoat2.setRepeatCount(0)
        // 动画 7
        val compositionElement7 =
            PAGFile.Load(requireActivity().assets, "pag/phase1/element_airplane.pag")
        mBinding.pagAirplane.setComposition(compositionElement7)
        mBinding.pagAirplane.setRepeatCount(0)
        // 动画 8、9
        val compositionElement8 =
            PAGFile.Load(requireActivity().assets, "pag/phase1/element_fish1.pag")
        mBinding.pagFish1.setComposition(compositionElement8)
        mBinding.pagFish1.setRepeatCount(0)
        val compositionElement9 =
            PAGFile.Load(requireActivity().assets, "pag/phase1/element_fish2.pag")
        mBinding.pagFish2.setComposition(compositionElement9)
        mBinding.pagFish2.setRepeatCount(0)
        // 手势动画
        if (needShowGestureGuide) {
            // The finger composition is loaded only when the hint is needed. Otherwise vPagFinger
            // gets no composition, and onResume never plays it because the same flag guards the
            // call.
            val compositionFinger =
                PAGFile.Load(requireActivity().assets, "pag/pag_finger_click.pag")
            mBinding.vPagFinger.setComposition(compositionFinger)
            mBinding.vPagFinger.setRepeatCount(0)
        }
        // ella的pag
        if (EllaHelper.ellaActConfig()) {
            // The Ella animation is loaded only when EllaHelper.ellaActConfig() is true. onResume
            // and onPause ask it again before calling play and stop.
            val pagFile =
                PAGFile.Load(requireActivity().assets, "pag/ella/ella_phase_1.pag")
            mBinding.vPagEllaNewest.setComposition(pagFile)
            mBinding.vPagEllaNewest.setRepeatCount(0)
        }

        // Only the four building views get this fragment as click listener. Boats, airplane, fish
        // and overlays do not react to taps here.
        mBinding.vPag1.setOnClickListener(this)
        mBinding.vPag2.setOnClickListener(this)
        mBinding.vPag3.setOnClickListener(this)
        mBinding.vPag4.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Starts every loaded animation each time the page resumes. The guarded views use the same
        // conditions as initView, and the finger view is only made visible here, not in initView.
        mBinding.vPag1.play()
        mBinding.vPag2.play()
        mBinding.vPag3.play()
        mBinding.vPag4.play()
        mBinding.pagBoat1.play()
        mBinding.pagBoat2.play()
        mBinding.pagAirplane.play()
        mBinding.pagFish1.play()
        mBinding.pagFish2.play()
        if (needShowGestureGuide) {
            mBinding.vPagFinger.visibility = View.VISIBLE
            mBinding.vPagFinger.play()
        }
        if (EllaHelper.ellaActConfig()) {
            mBinding.vPagEllaNewest.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops exactly the set that onResume started, so the animations do not keep running while
        // the page is paused.
        mBinding.vPag1.stop()
        mBinding.vPag2.stop()
        mBinding.vPag3.stop()
        mBinding.vPag4.stop()
        mBinding.pagBoat1.stop()
        mBinding.pagBoat2.stop()
        mBinding.pagAirplane.stop()
        mBinding.pagFish1.stop()
        mBinding.pagFish2.stop()
        if (needShowGestureGuide) {
            mBinding.vPagFinger.stop()
        }
        if (EllaHelper.ellaActConfig()) {
            mBinding.vPagEllaNewest.stop()
        }
    }

    override fun onClickStartSherlock() {
        // Launches the OldCourse module on the Cocos engine, passing
        // AccountHelper.isClearStudyRecord() as the third argument.
        startGame(GameEngine.Cocos, GameModule.OldCourse, AccountHelper.isClearStudyRecord())
        // On the first start tap, the hint is stopped, hidden and its flag cleared. Storing
        // isClickStartSherlock = true makes checkShowGestureGuide return early from then on, so
        // the hint does not come back.
        if (needShowGestureGuide) {
            mBinding.vPagFinger.stop()
            mBinding.vPagFinger.visibility = View.GONE
            needShowGestureGuide = false
            SherlockCacheManager.isClickStartSherlock = true
        }
    }
}
