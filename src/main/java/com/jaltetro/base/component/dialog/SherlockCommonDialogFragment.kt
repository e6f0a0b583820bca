/*
 * Builds a reusable confirmation dialog whose title, message, buttons and close icon are
 * configured through the fragment's arguments Bundle. Builder collects plain values and create()
 * writes them under fixed string keys, and initView later reads the same keys back to fill the
 * view binding. The dialog shows either a single confirm button or a major/minor pair, never both.
 * Every click is debounced per button, plays a sound and then asks the optional listener whether
 * to dismiss, while a missing listener always dismisses.
 */
package com.jaltetro.base.component.dialog

import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.databinding.DialogFragmentSherlockBinding
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.resources.R
import com.jaltetro.base.component.R as ComponentR

class SherlockCommonDialogFragment : SherlockDialogFragment<DialogFragmentSherlockBinding>() {
    private var mContent: CharSequence = ""
    internal var mSherlockDialogListener: SherlockDialogListener? = null
    /**
     * Each callback's return value decides whether the dialog dismisses, and the default bodies
     * return true, so an implementer only overrides the buttons it wants to keep the dialog open
     * for by returning false.
     */
    interface SherlockDialogListener {
        fun onClose(): Boolean = true
        fun onConfirmClick(): Boolean = true
        fun onMajorClick(): Boolean = true
        fun onMinorClick(): Boolean = true
    }

    fun setSherlockDialogListener(listener: SherlockDialogListener?) {
        mSherlockDialogListener = listener
    }

    /**
     * This writes straight into the binding, so it relies on the view being bound; initView
     * replaces mContent with the argument value, so text set here before initView does not survive
     * it.
     */
    fun setDialogContent(content: CharSequence) {
        mContent = content
        mBinding.tvSherlockContent.text = mContent
    }

    override fun initView() {
        //关闭返回建
        dialog?.setCancelable(false)
        // A missing or empty title hides the title view and enlarges the message to 17sp to fill
        // the space.
        val title = arguments?.getString("SHERLOCK_TITLE") ?: ""
        mContent = arguments?.getString("SHERLOCK_CONTENT") ?: ""
        if (title.isEmpty()) {
            mBinding.tvSherlockTitle.visibility = View.GONE
            mBinding.tvSherlockContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        } else {
            mBinding.tvSherlockTitle.text = title
            mBinding.tvSherlockTitle.visibility = View.VISIBLE
        }
        mBinding.tvSherlockContent.text = mContent

        val confirm = arguments?.getString("SHERLOCK_CONFIRM_BUTTON") ?: ""
        // A non-empty confirm label selects the single-button layout and any major or minor labels
        // are then ignored; an empty one falls through to the two-button group, even if those
        // labels are empty too.
        if (confirm.isNotEmpty()) {
            // create() only stores a style key when one was given, so an absent key yields this
            // default style.
            val style = arguments?.getInt("SHERLOCK_CONFIRM_STYLE", R.style.SherlockButtonMajor)
            mBinding.btConfirm.updateButton(confirm, style)
            mBinding.groupChoiceBtn.visibility = View.GONE
            mBinding.btConfirm.visibility = View.VISIBLE
        } else {
            val major = arguments?.getString("SHERLOCK_MAJOR_BUTTON") ?: ""
            val majorStyle = arguments?.getInt("SHERLOCK_MAJOR_STYLE", R.style.SherlockButtonMajor)
            mBinding.btMajor.updateButton(major, majorStyle)
            val minor = arguments?.getString("SHERLOCK_MINOR_BUTTON") ?: ""
            val minorStyle = arguments?.getInt("SHERLOCK_MINOR_STYLE", R.style.SherlockButtonMinor)
            // getFloat returns 0f for an absent key and 0 means keep the layout's size, e.g.
            // setMinorButtonTextSize(14f) sets btMinor.textSize to 14 (sp), while an unset size
            // leaves it unchanged.
            val minorSize = arguments?.getFloat("SHERLOCK_MINOR_BUTTON_TEXT_SIZE") ?: 0f
            if (minorSize != 0f) mBinding.btMinor.textSize = minorSize
            mBinding.btMinor.updateButton(minor, minorStyle)
            mBinding.btConfirm.visibility = View.GONE
            mBinding.groupChoiceBtn.visibility = View.VISIBLE
        }

        val enableClose = arguments?.getBoolean("SHERLOCK_CLOSE_ENABLE") ?: false
        // A resource id of 0 keeps the layout's close icon; any other id replaces the image and
        // clears the background and its tint so only the new drawable shows.
        val res = arguments?.getInt("SHERLOCK_CLOSE_RES") ?: 0
        if (enableClose) {
            mBinding.ibtConfirmClose.visibility = View.VISIBLE
        } else {
            mBinding.ibtConfirmClose.visibility = View.GONE
        }
        if (res != 0) {
            mBinding.ibtConfirmClose.setImageResource(res)
            mBinding.ibtConfirmClose.background = null
            mBinding.ibtConfirmClose.backgroundTintList = null
        }
        // Each button ignores clicks within 500 ms of the last handled one and plays a click sound
        mBinding.ibtConfirmClose.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so the debounce applies per button, not
            // across buttons.
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                // The time is recorded after the click is handled, e.g. a click handled at 10,000
                // ms makes one at 10,300 ms return early and one at 10,600 ms go through.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                // With a listener, dismissal happens only when its callback returns true; without
                // one, every accepted click dismisses.
                if (mSherlockDialogListener != null) {
                    if (mSherlockDialogListener?.onClose() == true) dismiss()
                } else {
                    dismiss()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.btConfirm.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                if (mSherlockDialogListener != null) {
                    if (mSherlockDialogListener?.onConfirmClick() == true) dismiss()
                } else {
                    dismiss()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.btMajor.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                if (mSherlockDialogListener != null) {
                    if (mSherlockDialogListener?.onMajorClick() == true) dismiss()
                } else {
                    dismiss()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.btMinor.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                if (mSherlockDialogListener != null) {
                    if (mSherlockDialogListener?.onMinorClick() == true) dismiss()
                } else {
                    dismiss()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Shows the dialog under a fixed tag, so every instance shown this way shares the same tag in
     * the manager.
     */
    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "SherlockCommonDialogFragment")
    }

    /**
     * Chains setters that return this and ends with create(), which is the only place the fields
     * reach the fragment; a fragment built without it has no arguments and initView falls back to
     * empty text and default styles.
     */
    class Builder {
        private var mTitle: String = ""
        private var mContent: String = ""
        private var mConfirmButton: String = ""
        private var mMajorButton: String = ""
        private var mMinorButton: String = ""
        /**
         * A style id of 0 means "not set" here and create() skips writing it, so the fragment
         * applies its own default style.
         */
        private var mConfirmBtnRes = 0
        private var mMajorBtnRes = 0
        private var mMinorBtnRes = 0
        private var mMinorBtnTextSize: Float = 0f
        private var mCloseEnable: Boolean = false
        private var mCloseRes: Int = 0

        fun setSherlockTitle(title: String): Builder {
            this.mTitle = title
            return this
        }

        fun setSherlockContent(content: String): Builder {
            this.mContent = content
            return this
        }

        /**
         * Passing null for styleRes keeps whatever style an earlier call set instead of clearing
         * it.
         */
        fun setConfirmButton(buttonText: String, @StyleRes styleRes: Int? = null): Builder {
            this.mConfirmButton = buttonText
            if (styleRes != null) mConfirmBtnRes = styleRes
            return this
        }

        fun setMajorButton(buttonText: String, @StyleRes styleRes: Int? = null): Builder {
            this.mMajorButton = buttonText
            if (styleRes != null) mMajorBtnRes = styleRes
            return this
        }

        fun setMinorButton(buttonText: String, @StyleRes styleRes: Int? = null): Builder {
            this.mMinorButton = buttonText
            if (styleRes != null) mMinorBtnRes = styleRes
            return this
        }

        fun setMinorButtonTextSize(buttonTextSize: Float): Builder {
            this.mMinorBtnTextSize = buttonTextSize
            return this
        }

        fun setConfigCloseEnable(enable: Boolean) : Builder {
            this.mCloseEnable = enable
            return this
        }

        /**
         * 0, the initial value, keeps the layout's close icon; create() always writes this key,
         * unlike the style keys.
         */
        fun setConfigCloseRes(closeRes: Int) : Builder {
            this.mCloseRes = closeRes
            return this
        }

        /**
         * The key strings written here must match the ones initView reads, since a mismatched key
         * silently yields the fragment's defaults.
         */
        fun create(): SherlockCommonDialogFragment {
            val dialog = SherlockCommonDialogFragment()
            val bundle = Bundle()
            bundle.putString("SHERLOCK_TITLE", mTitle)
            bundle.putString("SHERLOCK_CONTENT", mContent)
            bundle.putString("SHERLOCK_CONFIRM_BUTTON", mConfirmButton)
            if (mConfirmBtnRes != 0) bundle.putInt("SHERLOCK_CONFIRM_STYLE", mConfirmBtnRes)
            bundle.putString("SHERLOCK_MAJOR_BUTTON", mMajorButton)
            if (mMajorBtnRes != 0) bundle.putInt("SHERLOCK_MAJOR_STYLE", mMajorBtnRes)
            bundle.putString("SHERLOCK_MINOR_BUTTON", mMinorButton)
            if (mMinorBtnRes != 0) bundle.putInt("SHERLOCK_MINOR_STYLE", mMinorBtnRes)
            // A size of 0f is left out of the Bundle, which initView reads back as 0f, meaning no
            // override.
            if (mMinorBtnTextSize != 0f) bundle.putFloat("SHERLOCK_MINOR_BUTTON_TEXT_SIZE", mMinorBtnTextSize)
            bundle.putBoolean("SHERLOCK_CLOSE_ENABLE", mCloseEnable)
            bundle.putInt("SHERLOCK_CLOSE_RES", mCloseRes)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun enableSetNotFocusable() = false
}
