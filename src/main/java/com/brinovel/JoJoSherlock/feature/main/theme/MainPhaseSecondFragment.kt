/*
 * Builds the second home-screen theme page: four looping building animations and an optional Ella
 * animation. onViewCreated picks a phone or tablet background, and initView loads the compositions
 * from assets and wires the buildings as click targets. onResume plays the views and onPause stops
 * them. Tapping start launches the Unity Map module; unlike the first page, this page has no
 * finger hint.
 */
package com.brinovel.JoJoSherlock.feature.main.theme

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameModule
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.FragmentMainPhaseTwoBinding

import org.libpag.PAGFile

class MainPhaseSecondFragment : MainPhaseBaseFragment<FragmentMainPhaseTwoBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(MainAnimator(view))
        if (DeviceAutoUtils.isPad()) {
            mBinding.ivBackground.setImageResource(R.drawable.bg_main_phase_two_pad)
            (mBinding.ivBgIsland.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                // Tablets use their own background and lower the island by a fixed dimension. A
                // null layoutParams leaves the margin as it is.
                topMargin = resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_210).toInt()
            }
        } else {
            mBinding.ivBackground.setImageResource(R.drawable.bg_main_phase_two)
        }
    }

    override fun initView() {
        // 主建筑
        val compositionMain = PAGFile.Load(requireActivity().assets, "pag/phase2/building_main.pag")
        compositionMain.setStartTime(0)
        // The duration is in microseconds: 200 × 10 × 1000 = 2,000,000, so the main building loops
        // every 2 seconds.
        compositionMain.setDuration(200 * 10 * 1000)
        mBinding.vPag1.setComposition(compositionMain)
        // A repeat count of 0 makes libpag loop the animation until onPause stops it.
        mBinding.vPag1.setRepeatCount(0)
        // 绘本
        val compositionOne = PAGFile.Load(requireActivity().assets, "pag/phase2/building_huiben.pag")
        mBinding.vPag2.setComposition(compositionOne)
        mBinding.vPag2.setRepeatCount(0)
        // 停车
        val compositionTwo = PAGFile.Load(requireActivity().assets, "pag/phase2/building_parking.pag")
        mBinding.vPag3.setComposition(compositionTwo)
        mBinding.vPag3.setRepeatCount(0)
        // jojo 建筑
        val compositionThree = PAGFile.Load(requireActivity().assets, "pag/phase2/building_jojo.pag")
        mBinding.vPag4.setComposition(compositionThree)
        mBinding.vPag4.setRepeatCount(0)
        // ella的pag
        if (EllaHelper.ellaActConfig()) {
            // Loaded only when EllaHelper.ellaActConfig() is true. The same check is made again
            // before play and stop.
            val pagFile =
                PAGFile.Load(requireActivity().assets, "pag/ella/ella_phase_2.pag")
            mBinding.vPagEllaNewest.setComposition(pagFile)
            mBinding.vPagEllaNewest.setRepeatCount(0)
        }

        // Only the four buildings respond to taps, with this fragment as the listener.
        mBinding.vPag1.setOnClickListener(this@MainPhaseSecondFragment)
        mBinding.vPag2.setOnClickListener(this@MainPhaseSecondFragment)
        mBinding.vPag3.setOnClickListener(this@MainPhaseSecondFragment)
        mBinding.vPag4.setOnClickListener(this@MainPhaseSecondFragment)
    }

    override fun onResume() {
        super.onResume()
        // Plays the views that initView set up each time the page resumes, and onPause stops
        // exactly this set.
        mBinding.vPag1.play()
        mBinding.vPag2.play()
        mBinding.vPag3.play()
        mBinding.vPag4.play()
        if (EllaHelper.ellaActConfig()) {
            mBinding.vPagEllaNewest.play()
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding.vPag1.stop()
        mBinding.vPag2.stop()
        mBinding.vPag3.stop()
        mBinding.vPag4.stop()
        if (EllaHelper.ellaActConfig()) {
            mBinding.vPagEllaNewest.stop()
        }
    }

    override fun onClickStartSherlock() {
        // Starts the Map module on the Unity engine, passing AccountHelper.isClearStudyRecord().
        // Unlike the first page, no local state changes on the tap.
        startGame(GameEngine.Unity, GameModule.Map, AccountHelper.isClearStudyRecord())
    }
}
