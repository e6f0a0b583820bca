/*
 * Lets the user edit a nickname and publishes a valid one through the activity-scoped
 * ModifyDataViewModel. newInstance puts the old nickname into the arguments, turning null into an
 * empty string. onViewCreated puts that text in the field with the cursor at the end and opens the
 * keyboard. Confirm checks the text with checkNameLegitimate. A valid name is posted to
 * nicknameLive, the keyboard is hidden and the dialog closes. An invalid name shows a warning
 * toast and leaves the dialog open.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.parentcenter.databinding.DialogFragmentInputNicknameBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class InputNicknameDialogFragment : SherlockDialogFragment<DialogFragmentInputNicknameBinding>() {

    companion object {
        fun newInstance(nickname: String? = null): InputNicknameDialogFragment {
            val args = Bundle()
            args.putString("OLD_NICKNAME", nickname ?: "")
            val fragment = InputNicknameDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val modifyDataViewModel by activityViewModels<ModifyDataViewModel>()

    override fun enableSetNotFocusable(): Boolean = false

    override fun initView() {
        mBinding.tvSure.onDelayClick {
            val newName = mBinding.etNickname.text.toString()
            if (modifyDataViewModel.checkNameLegitimate(newName)) {
                // The click runs on the main thread, so setting LiveData.value directly is
                // allowed, and activity observers get the new name.
                modifyDataViewModel.nicknameLive.value = newName
                // Hidden before dismiss while the field still exists, so the keyboard does not
                // stay up after the dialog closes.
                KeyboardUtils.hideSoftInput(mBinding.etNickname)
                dismiss()
            } else {
                Toast.showWarning(getString(com.jaltetro.business.parentcenter.R.string.pc_baby_nickname_input_error_tips))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val oldName = arguments?.getString("OLD_NICKNAME") ?: ""
        mBinding.etNickname.run {
            setText(oldName)
            // Puts the cursor after the last character, e.g. at 4 for "Mimi", so typing appends.
            setSelection(oldName.length)
            // Deferred until after the current message so the field is attached and can take focus
            // when the keyboard is requested.
            post {
                // 显示软件盘
                KeyboardUtils.showSoftInput(mBinding.etNickname)
            }
        }
    }
}

/** Click listener with debounce, click sound and click tracking. */
private inline fun View.onDelayClick(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline action: () -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        // Same per-listener debounce as the date dialog: clicks within 500 ms of the last run
        // action are only tracked.
        override fun onClick(v: View) {
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action()
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}
