/*
 * Shows a dialog telling the user that a pending privilege awaits activation, built from a
 * PendingPrivilege passed in its arguments. newInstance stores the privilege in the bundle,
 * onViewCreated turns it into activeState, and the activate button hands that state to
 * PrivilegeActiveActivity before dismissing. The later button asks PrivilegeViewModel to ignore
 * the pending privilege and dismisses once a result is emitted.
 */
package com.jaltetro.support.account.privilege

import android.os.Bundle
import android.os.SystemClock
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.resources.R as ResourcesR
import com.jaltetro.support.account.databinding.DialogFragmentActivePrivilegeNoticeBinding
import com.jaltetro.support.account.privilege.active.ActiveStateVo
import com.jaltetro.support.account.privilege.active.PrivilegeActiveActivity
import com.jaltetro.support.account.privilege.active.toActiveState
import com.jaltetro.support.account.privilege.repository.PendingPrivilege
import com.jaltetro.support.account.privilege.repository.PrivilegeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivePrivilegeNoticeDialogFragment : SherlockDialogFragment<DialogFragmentActivePrivilegeNoticeBinding>() {

    companion object {
        fun newInstance(pendingPrivilege: PendingPrivilege) =
            ActivePrivilegeNoticeDialogFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated.
                    putParcelable("PENDING_PRIVILEGE", pendingPrivilege)
                }
            }
    }

    private val privilegeViewModel: PrivilegeViewModel by viewModels()

    override fun initView() {
        mBinding.btActive.onSingleClick {
            // activeState is lateinit, so this click depends on onViewCreated having assigned it
            // first.
            PrivilegeActiveActivity.start(requireActivity(), activeState)
            dismiss()
        }

        mBinding.btLater.onSingleClick {
            // Running in the view lifecycle scope cancels the collection if the view is destroyed;
            // dismiss runs for each emitted result, whether it succeeded or not.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                privilegeViewModel
                    .ignorePendingPrivilege()
                    .collect {
                        Timber.i("用户忽略了待激活权益提示:${it.isSuccess()}")
                        dismiss()
                    }
            }
        }

        val colorGrey = ContextCompat.getColor(requireContext(), ResourcesR.color.color_content_light)
        // setSpans applies only to the most recent append, so the tips line is shown at 0.75 size
        // in grey while the main content keeps its default style.
        mBinding.tvPrivilegeContent.text = SpanUtils()
            .append(getString(com.jaltetro.support.account.R.string.privilege_active_notice_content))
            .appendLine()
            .append(getString(com.jaltetro.support.account.R.string.privilege_active_notice_tips))
            .setSpans(RelativeSizeSpan(0.75f), ForegroundColorSpan(colorGrey))
            .create()
    }

    // Debounced click: plays the click sound, runs the action; clicks within debounceTime are ignored
    private fun View.onSingleClick(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        // Each call gets its own timer held by this listener; starting at 0 lets the first click
        // through.
        var lastClickTime = 0L
        setOnClickListener {
            // A zero debounceTime skips the timing entirely and never updates lastClickTime.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                return@setOnClickListener
            }
            // Example: a click handled at 10000 ms sets lastClickTime to 10000; a click at 10300
            // gives 300 < 500 and is dropped, while one at 10500 runs.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return@setOnClickListener
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action()
            // The time is taken after action returns, so a slow action lengthens the blocked
            // window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private lateinit var activeState: ActiveStateVo
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets null when the arguments or the key are absent, so prepareActiveState accepts a
        // nullable.
        activeState = prepareActiveState(
            // 准备待处理的权益信息
            arguments?.getParcelable("PENDING_PRIVILEGE")
        )
    }

    private fun prepareActiveState(pendingPrivilege: PendingPrivilege?): ActiveStateVo {
        return pendingPrivilege.toActiveState()
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed tag for the dialog in the fragment manager.
        show(fragmentManager, "ActivePrivilegeNoticeDialogFragment")
    }

}
