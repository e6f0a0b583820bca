/*
 * Shows a cancel button and three avatar-source choices. Each choice writes its type constant into
 * the activity-scoped view model's avatarChoiceTypeLive and then dismisses, so other code sharing
 * that view model can react. All buttons use a private click extension that plays a click sound
 * and debounces repeated taps.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import com.jaltetro.base.component.R
import com.jaltetro.base.component.app.BaseDialogFragment
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.business.parentcenter.databinding.DialogFragmentModifyAvatarBinding

class ModifyAvatarDialogFragment : BaseDialogFragment<DialogFragmentModifyAvatarBinding>() {

    companion object {

        /**
         * 拍照
         */
        const val AVATAR_TYPE_CAMERA = 1

        /**
         * 相册
         */
        const val AVATAR_TYPE_GALLERY = 2

        /**
         * 默认头像
         */
        const val AVATAR_TYPE_DEFAULT = 3


        /**
         * 请求码
         */
        const val REQUEST_CODE_CAMERA = 1001
        const val REQUEST_CODE_GALLERY = 1002

        /**
         * 实例化
         */
        fun newInstance(): ModifyAvatarDialogFragment {
            val bundle = Bundle()
            val fragment = ModifyAvatarDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Scoped to the host activity, so the chosen value outlives this dialog after it is dismissed.
     */
    private val viewModel: ModifyDataViewModel by activityViewModels()

    override fun initView() {
        mBinding.btCancel.click {
            dismiss()
        }
        mBinding.btAvatarCamera.click {
            // The value is set before dismiss(), so the choice is published while the fragment is
            // still attached.
            viewModel.avatarChoiceTypeLive.value = AVATAR_TYPE_CAMERA
            dismiss()
        }
        mBinding.btAvatarGallery.click {
            viewModel.avatarChoiceTypeLive.value = AVATAR_TYPE_GALLERY
            dismiss()
        }
        mBinding.btAvatarDefault.click {
            viewModel.avatarChoiceTypeLive.value = AVATAR_TYPE_DEFAULT
            dismiss()
        }
    }

    /**
     * Click listener that plays the button sound and ignores clicks arriving
     * within [debounceTime] ms of the last handled one (0 disables the debounce).
     */
    private inline fun View.click(
        debounceTime: Long = 500L,
        isSound: Boolean = true,
        crossinline action: (View) -> Unit
    ) {
        setOnClickListener(object : View.OnClickListener {
            // Each button gets its own listener object, so the debounce applies per button, not
            // across buttons.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    action(v)
                    return
                }
                // With 500 ms, a tap at 1200 ms after a handled tap at 1000 ms is dropped. A
                // dropped tap does not move lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                // The timestamp is taken after the action returns, so the window is measured from
                // when the action finished.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

}
