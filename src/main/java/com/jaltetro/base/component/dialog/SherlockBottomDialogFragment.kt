package com.jaltetro.base.component.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.jaltetro.base.component.audio.AudioHelper

/**
 * 底部弹窗：标题、副标题、红色提示，左侧确认、右侧取消，可选关闭按钮。
 * 文案放在 arguments 中；点击任一按钮后先回调再关闭。
 */
class SherlockBottomDialogFragment : DialogFragment() {

    private var startConfirmListener: (() -> Unit)? = null
    private var endCancelListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val args = requireArguments()
        val context = requireContext()
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            if (args.getBoolean(KEY_CLOSE_ENABLE)) {
                addView(TextView(context).apply {
                    text = "×"
                    textSize = 22f
                    setTextColor(Color.DKGRAY)
                    gravity = Gravity.END
                    setOnClickListener { onAction(closeListener) }
                })
            }
            addText(this, args.getString(KEY_TITLE), 18f, Color.BLACK)
            addText(this, args.getString(KEY_SUB_TITLE), 15f, Color.DKGRAY)
            addText(this, args.getString(KEY_RED_TIP), 14f, Color.RED)
            val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            addButton(buttons, args.getString(KEY_START_ACTION)) { onAction(startConfirmListener) }
            addButton(buttons, args.getString(KEY_END_ACTION)) { onAction(endCancelListener) }
            addView(buttons)
        }
    }

    private fun addText(parent: LinearLayout, text: String?, size: Float, color: Int) {
        if (text.isNullOrEmpty()) return
        parent.addView(TextView(parent.context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            gravity = Gravity.CENTER
        })
    }

    private fun addButton(parent: LinearLayout, text: String?, onClick: () -> Unit) {
        if (text.isNullOrEmpty()) return
        parent.addView(
            AppCompatButton(parent.context).apply {
                this.text = text
                setOnClickListener { onClick() }
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
    }

    private fun onAction(listener: (() -> Unit)?) {
        AudioHelper.playOnce()
        listener?.invoke()
        dismissAllowingStateLoss()
    }

    class Builder {
        private var title: String = ""
        private var subTitle: String = ""
        private var redTip: String = ""
        private var startAction: String = ""
        private var endCancelAction: String = ""
        private var closeEnable: Boolean = false
        private var startConfirmListener: (() -> Unit)? = null
        private var endCancelListener: (() -> Unit)? = null
        private var closeListener: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setSubTitle(subTitle: String) = apply { this.subTitle = subTitle }
        fun setRedTip(redTip: String) = apply { this.redTip = redTip }
        fun setStartAction(startAction: String) = apply { this.startAction = startAction }
        fun setStartConfirmListener(listener: () -> Unit) = apply { this.startConfirmListener = listener }
        fun setEndCancelAction(endCancelAction: String) = apply { this.endCancelAction = endCancelAction }
        fun setEndCancelListener(listener: () -> Unit) = apply { this.endCancelListener = listener }
        fun setConfigCloseEnable(enable: Boolean) = apply { this.closeEnable = enable }
        fun setCloseListener(listener: () -> Unit) = apply { this.closeListener = listener }

        fun create(): SherlockBottomDialogFragment = SherlockBottomDialogFragment().also {
            it.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_SUB_TITLE, subTitle)
                putString(KEY_RED_TIP, redTip)
                putString(KEY_START_ACTION, startAction)
                putString(KEY_END_ACTION, endCancelAction)
                putBoolean(KEY_CLOSE_ENABLE, closeEnable)
            }
            it.startConfirmListener = startConfirmListener
            it.endCancelListener = endCancelListener
            it.closeListener = closeListener
        }
    }

    companion object {
        private const val KEY_TITLE = "SHERLOCK_BOTTOM_TITLE"
        private const val KEY_SUB_TITLE = "SHERLOCK_BOTTOM_SUB_TITLE"
        private const val KEY_RED_TIP = "SHERLOCK_BOTTOM_RED_TIP"
        private const val KEY_START_ACTION = "SHERLOCK_BOTTOM_START_ACTION"
        private const val KEY_END_ACTION = "SHERLOCK_BOTTOM_END_ACTION"
        private const val KEY_CLOSE_ENABLE = "SHERLOCK_BOTTOM_CLOSE_ENABLE"
    }
}
