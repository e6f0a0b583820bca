/*
 * A dialog lets the user pick one of two study stages, each shown as a PAG animation, with the
 * current choice playing a longer clip. newInstance puts the starting stage in the arguments, and
 * onViewCreated reads it back. A tap on a different stage replays the animations, then after one
 * second a runnable saves the stage to GameManager and dismisses. onDestroyView removes that
 * pending runnable. A token-expiry flow also dismisses the dialog.
 */
package com.brinovel.JoJoSherlock.feature.main.stage

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.view.zoom
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.game.core.GameManager
import com.brinovel.JoJoSherlock.databinding.DialogFragmentSelectStageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGView

class SelectStageFragment : SherlockDialogFragment<DialogFragmentSelectStageBinding>() {

    /**
     * Stays null until the user taps a stage other than GameManager's current one, so
     * dismissRunnable only writes a real change.
     */
    private var mSelectStage: Int? = null

    /**
     * Posted on ibtBack by closeSelectStage and removed from that same view in onDestroyView.
     */
    private val dismissRunnable = Runnable {
        mSelectStage?.let {
            GameManager.setStudyStage(it)
        }
        dismiss()
    }

    override fun initView() {
        mBinding.ibtBack.click {
            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                put("\$screen_name", "阶段选择页面")
                put("\$element_name", "关闭")
            })
            dismiss()
        }

        mBinding.vStage1.zoom(1.15f)
        mBinding.vStage2.zoom(1.15f)
        mBinding.vStage1.click {
            changeSelectStage(0)
        }
        mBinding.vStage2.click {
            changeSelectStage(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            TokenExpiredFlow.expiredConfirmFlow().collectLatest {
                dismiss()
            }
        }
        // A missing argument falls back to stage 0, which then gets the selected animation.
        val initStage = arguments?.getInt(SELECT_STAGE, 0) ?: 0
        loadPag(initStage)
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", "阶段选择页面")
        })
    }

    override fun onDestroyView() {
        // Removing from the same view that posted it keeps a pending dismiss and stage write from
        // running after the view is gone.
        mBinding.ibtBack.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    fun changeSelectStage(stage: Int) {
        StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
            put("\$screen_name", "阶段选择页面")
            put(
                "\$element_name",
                when(stage) {
                    0 -> "汉字启蒙"
                    1 -> "汉字进阶"
                    else -> "未知"
                }
            )
        })
        // Tapping the stage already in use closes the dialog without reloading animations or
        // setting mSelectStage.
        if (stage == GameManager.studyStage) {
            closeSelectStage()
            return
        }
        mSelectStage = stage

        loadPag(stage)
        closeSelectStage()
    }

    private fun closeSelectStage() {
        // The dialog stays up for 1000 ms after the tap while the restarted animations play.
        mBinding.ibtBack.postDelayed(dismissRunnable, 1000)
    }

    private fun loadPag(stage: Int) {
        loadStagePag(mBinding.vStage1, "pag/stage/stage_1.pag", stage == 0)
        loadStagePag(mBinding.vStage2, "pag/stage/stage_2.pag", stage == 1)
    }

    /**
     * In the selected case the file sits inside a 500x500 composition with start time -1666667 and
     * duration 3333000. Playback therefore begins partway into the file and runs twice as long as
     * the unselected clip, which plays its first 1666666 directly.
     */
    private fun loadStagePag(pagView: PAGView, pagPath: String, isSelected: Boolean) {
        val pagFile = PAGFile.Load(requireActivity().assets, pagPath)
        if (isSelected) {
            val composition = PAGComposition.Make(500, 500)
            composition.addLayer(pagFile)
            pagFile.setStartTime(-1666667)
            pagFile.setDuration(3333000)
            pagView.composition = composition
        } else {
            pagFile.setStartTime(0)
            pagFile.setDuration(1666666)
            pagView.composition = pagFile
        }
        pagView.setScaleMode(3)
        pagView.setRepeatCount(0)

        pagView.play()
    }

    override fun enableShowAnim(): Boolean {
        return false
    }

    fun show(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "SelectStageFragment"
        private const val SELECT_STAGE = "SELECT_STAGE"
        /**
         * The stage travels in the arguments Bundle so onViewCreated can read it.
         */
        fun newInstance(selectStage: Int): SelectStageFragment {
            val bundle = Bundle()
            bundle.putInt(SELECT_STAGE, selectStage)
            val fragment = SelectStageFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Matches by tag only, and show registers the dialog under that same TAG.
         */
        fun isShowing(fragmentManager: FragmentManager): Boolean {
            return fragmentManager.findFragmentByTag(TAG) != null
        }

        fun hide(fragmentManager: FragmentManager) {
            val target = fragmentManager.findFragmentByTag(TAG)
            if(target is SelectStageFragment) {
                target.dismiss()
            }
        }
    }
}

/**
 * Click listener that ignores clicks within [debounceTime] ms of the last handled one
 * and optionally plays the button click sound.
 */
private inline fun View.click(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline action: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        // Each listener keeps its own last time, so separate views are debounced independently.
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A debounce of 0 turns throttling off, so every tap runs the action.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                return
            }
            // With 500 ms, a tap handled at 1000 makes a tap at 1300 be ignored, while a tap at
            // 1600 runs.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action(v)
            // The time is taken after the action, so a slow action stretches the ignore window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
