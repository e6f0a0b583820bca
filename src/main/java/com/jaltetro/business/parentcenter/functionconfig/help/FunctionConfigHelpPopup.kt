/*
 * Shows a non-focusable help bubble beside an anchor view, sized from its line count, and
 * dismisses itself through a delayed runnable.
 */
package com.jaltetro.business.parentcenter.functionconfig.help

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.blankj.utilcode.util.SizeUtils
import com.jaltetro.business.parentcenter.databinding.PopupFunctionConfigHelpBinding

import timber.log.Timber

class FunctionConfigHelpPopup(
    context: Context
) : PopupWindow(context) {

    private val mBinding: PopupFunctionConfigHelpBinding

    private val exitRunnable = Runnable {
        dismiss()
    }

    init {
        mBinding = PopupFunctionConfigHelpBinding.inflate(LayoutInflater.from(context))
        contentView = mBinding.root
        // Being non-focusable leaves input focus with the screen below, while outside touches can
        // still close the popup.
        isFocusable = false
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // The 3000 ms timer starts at construction, not in showPopup, so any delay before showing
        // shortens the visible time.
        mBinding.tvHelpContent.postDelayed(exitRunnable, 3000)
    }

    fun setHelpText(text: String) {
        mBinding.tvHelpContent.text = text
    }

    /**
     * Example: lines = 2 gives (2 + 2) * 15 = 60 dp, converted to pixels; the popup is then offset
     * upward by that height and 6 dp to the left of the anchor.
     */
    fun showPopup(view: View, lines: Float) {
        // 一行文字高度是15dp，弹窗高度按 (行数 + 2) * 15dp 计算
        val popHeight = SizeUtils.dp2px((lines + 2) * 15f)
        Timber.i("当前高度："+popHeight)
        // showAsDropDown视图左上角 为 (0,0)，x:左" - "、右" + "   y: 上" + "、下" - "
        // 内容所在视图右下角 为 (0,0), x: 左" - "、右" + "   y: 上" - "、下" + "
        showAsDropDown(
            view, -SizeUtils.dp2px(6f), -popHeight, Gravity.TOP
        )
    }

    override fun dismiss() {
        // Cancels the pending auto-dismiss, so it cannot call dismiss again after an earlier
        // close.
        mBinding.tvHelpContent.removeCallbacks(exitRunnable)
        super.dismiss()
    }

}
