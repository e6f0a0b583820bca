package cn.ralneza.jaltetro.android.client.feat.account.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 输入框：到达 [setListenerLength] 给定长度时回调 [LengthListener]。
 */
class AccountCleanEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface LengthListener {
        fun onLengthReached(reached: Boolean)
    }

    private var listenerLength = -1
    private var lengthListener: LengthListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (listenerLength > 0) lengthListener?.onLengthReached((s?.length ?: 0) >= listenerLength)
            }
        })
    }

    fun setListenerLength(length: Int) {
        listenerLength = length
    }

    fun setLengthListener(listener: LengthListener?) {
        lengthListener = listener
    }
}
