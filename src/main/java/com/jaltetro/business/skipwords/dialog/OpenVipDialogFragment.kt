/*
 * Shows a dialog that tells the user VIP membership unlocks the skip-words feature, with an
 * optional title, confirm button and close button. Builder writes its settings into the arguments
 * Bundle under string keys, and initView reads the same keys back when the view is set up, so each
 * key string must match on both sides. A registered SherlockDialogListener decides whether a close
 * or confirm tap dismisses the dialog; with no listener, either tap dismisses. Taps go through a
 * debounced click helper that plays a sound, and opening the view logs a screen-view event.
 */
package com.jaltetro.business.skipwords.dialog

import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.telvitia.bussiness.wordslib.databinding.DialogFragmentOpenVipBinding
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.resources.R
import org.json.JSONObject
import com.jaltetro.base.component.R as ComponentR

class OpenVipDialogFragment : SherlockDialogFragment<DialogFragmentOpenVipBinding>() {

    private var mSherlockDialogListener: SherlockDialogListener? = null

    /**
     * Both callbacks return true by default, which means dismiss; an implementation returns false
     * to keep the dialog open.
     */
    interface SherlockDialogListener {
        fun onClose() = true
        fun onConfirmClick() = true
    }

    /**
     * Fields start empty or zero, and create copies them into a fresh fragment's arguments.
     */
    class Builder {
        private var mTitle = ""
        private var mConfirmButton = ""
        private var mMajorButton = ""
        private var mMinorButton = ""
        private var mConfirmBtnRes = 0
        private var mMajorBtnRes = 0
        private var mMinorBtnRes = 0
        private var mMinorBtnTextSize = 0f
        private var mCloseEnable = false
        private var mCloseRes = 0
        fun setConfirmButton(buttonText: String, @StyleRes styleRes: Int? = null): Builder {
            mConfirmButton = buttonText
            // A null style keeps the earlier value, 0 by default, so create leaves the style key
            // out.
            styleRes?.let { mConfirmBtnRes = it }
            return this
        }

        fun setMinorButtonTextSize(buttonTextSize: Float): Builder {
            mMinorBtnTextSize = buttonTextSize
            return this
        }

        fun setConfigCloseEnable(enable: Boolean): Builder {
            mCloseEnable = enable
            return this
        }

        fun setConfigCloseRes(@DrawableRes closeRes: Int): Builder {
            mCloseRes = closeRes
            return this
        }

        fun create(): OpenVipDialogFragment {
            val dialog = OpenVipDialogFragment()
            val bundle = Bundle()
            bundle.putString("SHERLOCK_TITLE", mTitle)
            bundle.putString("SHERLOCK_CONFIRM_BUTTON", mConfirmButton)
            // Zero means no style was chosen; leaving the key out lets initView fall back to
            // SherlockButtonMajor through getInt's default.
            if (mConfirmBtnRes != 0) {
                bundle.putInt("SHERLOCK_CONFIRM_STYLE", mConfirmBtnRes)
            }
            bundle.putString("SHERLOCK_MAJOR_BUTTON", mMajorButton)
            if (mMajorBtnRes != 0) {
                bundle.putInt("SHERLOCK_MAJOR_STYLE", mMajorBtnRes)
            }
            bundle.putString("SHERLOCK_MINOR_BUTTON", mMinorButton)
            if (mMinorBtnRes != 0) {
                bundle.putInt("SHERLOCK_MINOR_STYLE", mMinorBtnRes)
            }
            if (mMinorBtnTextSize != 0f) {
                bundle.putFloat("SHERLOCK_MINOR_BUTTON_TEXT_SIZE", mMinorBtnTextSize)
            }
            bundle.putBoolean("SHERLOCK_CLOSE_ENABLE", mCloseEnable)
            // The close icon is written even when it is 0; initView treats 0 as keeping the
            // layout's own icon.
            bundle.putInt("SHERLOCK_CLOSE_RES", mCloseRes)

            dialog.arguments = bundle
            return dialog
        }
    }

    override fun enableSetNotFocusable(): Boolean {
        return false
    }

    override fun initView() {
        trackEvent()
        // Back presses cannot close the dialog, so it closes only through the button handlers
        // below.
        dialog?.setCancelable(false)
        val title = arguments?.getString("SHERLOCK_TITLE") ?: ""
        // With no title, the title view is hidden and the content text is enlarged to 17sp.
        if (title.isEmpty()) {
            mBinding.tvSherlockTitle.visibility = View.GONE
            mBinding.tvSherlockContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
        } else {
            mBinding.tvSherlockTitle.text = title
            mBinding.tvSherlockTitle.visibility = View.VISIBLE
        }
        // The content line is built from three spans, with the VIP span in a highlight colour
        // between black text.
        SpanUtils.with(mBinding.tvSherlockContent)
            .append("成为")
            .setForegroundColor(resources.getColor(R.color.black))
            .append("VIP")
            .setForegroundColor(resources.getColor(R.color.color_content_eda348))
            .append("后即可使用跳字功能")
            .setForegroundColor(resources.getColor(R.color.black))
            .create()
        val confirmButton = arguments?.getString("SHERLOCK_CONFIRM_BUTTON") ?: ""
        // An empty label leaves the confirm button's visibility as the layout sets it.
        if (confirmButton.isNotEmpty()) {
            val confirmStyle =
                arguments?.getInt("SHERLOCK_CONFIRM_STYLE", R.style.SherlockButtonMajor)
            mBinding.btConfirm.updateButton(confirmButton, confirmStyle)
            mBinding.btConfirm.visibility = View.VISIBLE
        }
        val closeEnable = arguments?.getBoolean("SHERLOCK_CLOSE_ENABLE") ?: false
        val closeRes = arguments?.getInt("SHERLOCK_CLOSE_RES") ?: 0
        if (closeEnable) {
            mBinding.ibtConfirmClose.visibility = View.VISIBLE
        } else {
            mBinding.ibtConfirmClose.visibility = View.GONE
        }
        // A custom icon replaces the image and clears the background and its tint, so only the
        // drawable shows.
        if (closeRes != 0) {
            mBinding.ibtConfirmClose.setImageResource(closeRes)
            mBinding.ibtConfirmClose.background = null
            mBinding.ibtConfirmClose.backgroundTintList = null
        }
        // With a listener, onClose's result decides dismissal; with none, the Elvis branch
        // dismisses directly.
        mBinding.ibtConfirmClose.click {
            mSherlockDialogListener?.let { l ->
                if (l.onClose()) {
                    dismiss()
                }
            } ?: dismiss()
        }
        mBinding.btConfirm.click {
            mSherlockDialogListener?.let { l ->
                if (l.onConfirmClick()) {
                    dismiss()
                }
            } ?: dismiss()
        }
    }

    // Click listener that plays the button sound and ignores clicks within debounceTime of the last handled one
    private fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            // Each view gets its own listener object, so each button keeps its own last-click
            // time.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A zero debounce handles every click and never updates lastClickTime.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // Example with 500 ms: a click handled at 10000 ms makes a tap at 10300 ms be
                // ignored (300 < 500), and a tap at 10600 ms be handled.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                }
                action()
                // The time is taken after action runs, so the window counts from when the action
                // finished.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    fun setSherlockDialogListener(sherlockDialogListener: SherlockDialogListener?) {
        mSherlockDialogListener = sherlockDialogListener
    }

    /**
     * Logs a screen-view event with this dialog's screen name each time initView runs.
     */
    private fun trackEvent() {
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject().put("\$screen_name", "跳字vip提示弹窗页面")
        )
    }

    /**
     * The inherited dismiss listener is told before super.dismiss, while the dialog is still
     * attached, but only for dismissals that go through this method.
     */
    override fun dismiss() {
        mDismissListener?.onDismiss(dialog)
        super.dismiss()
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Uses a fixed tag, so the fragment manager can find this dialog by that name.
        show(supportFragmentManager, "OpenVipDialogFragment")
    }

}
