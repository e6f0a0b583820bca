/*
 * Shows a gender picker whose choice writes a code into the activity-scoped ModifyDataViewModel's
 * genderLive and closes the dialog: boy stores 2, girl stores 1, and cancel only closes. Every
 * button goes through a local click helper that plays a sound and drops repeated taps.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import com.jaltetro.base.component.R
import com.jaltetro.base.component.app.BaseDialogFragment
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.databinding.DialogFragmentModifyGenderBinding

class ModifyGenderDialogFragment : BaseDialogFragment<DialogFragmentModifyGenderBinding>() {

    /**
     * Scoped to the host activity, so observers outside this dialog see the value after it closes.
     */
    private val modifyDataViewModel: ModifyDataViewModel by activityViewModels()

    override fun initView() {
        mBinding.btCancel.click {
            dismiss()
        }
        mBinding.btGenderBoy.click {
            modifyDataViewModel.genderLive.value = 2
            dismiss()
        }
        mBinding.btGenderGirl.click {
            modifyDataViewModel.genderLive.value = 1
            dismiss()
        }
    }

    // Debounced click listener that plays the button sound before running the action
    private fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, starting at 0 so the first tap passes.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // Example: accepted tap at 10000 ms, next at 10300 is dropped (300 < 500), 10600
                // runs.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                // Stamped after the action, so the window counts from when it finishes.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    companion object {
        fun newInstance(): ModifyGenderDialogFragment {
            val fragment = ModifyGenderDialogFragment()
            return fragment
        }
    }

}
