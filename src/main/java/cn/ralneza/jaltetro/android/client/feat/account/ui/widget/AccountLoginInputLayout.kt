/*
 * Compound input row for the account login screens. It inflates a fixed layout into itself, keeps
 * handles to the left label, the clearable edit text and the right text, and applies the XML
 * attributes once during construction. The maxLength and openLengthListener values read there
 * decide whether setLengthListener later forwards anything to the edit text. changeGetCodeText
 * switches the right text between its enabled and disabled looks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.dp2px

class AccountLoginInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var tvLeft: TextView? = null
    var jojoCleanEditText: AccountCleanEditText? = null
    var tvRight: TextView? = null
    private var inputViewLine: View? = null
    var isShowDownArrow: Boolean = false
    private var llyInputLayout: LinearLayout? = null
    private var openLengthListener: Boolean = false
    /**
     * Stays -1 only when no attributes were given; once attributes are read, it holds the declared
     * maxLength or 0.
     */
    private var maxLength: Int = -1


    init {
        init(context, attrs)
    }


    private fun init(context: Context, attrs: AttributeSet?) {

        // Inflating with this as root attaches the children directly, so the lookups below search
        // the inflated tree.
        val view = inflate(context, R.layout.account_layout_login_input, this)
        tvLeft = view.findViewById(R.id.tvLeft)
        jojoCleanEditText = view.findViewById(R.id.mJojoCleanEditText)
        tvRight = view.findViewById(R.id.tvRight)
        llyInputLayout = view.findViewById(R.id.llyLayoutInput)
        inputViewLine = view.findViewById(R.id.inputViewLine)

        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.AccountLoginInputLayout)
            val leftText = typeArray.getString(R.styleable.AccountLoginInputLayout_leftText)
            tvLeft?.text = leftText

            val showRightTv = typeArray.getBoolean(R.styleable.AccountLoginInputLayout_showRightText, false)
            if (showRightTv) {
                val rightText = typeArray.getString(R.styleable.AccountLoginInputLayout_rightText)
                tvRight?.text = rightText
                tvRight?.visibility = View.VISIBLE
            } else {
                tvRight?.visibility = View.GONE
            }

            // Bounds come from the drawable's minimum size because setCompoundDrawables does not
            // size the drawable itself.
            val rightDrawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.account_login_down_arrow,
                null
            )
            rightDrawable?.setBounds(
                0,
                0,
                rightDrawable.minimumWidth,
                rightDrawable.minimumHeight
            )
            isShowDownArrow = typeArray.getBoolean(R.styleable.AccountLoginInputLayout_showDownArrow, false)

            // With showDownArrow, the arrow sits right of the left label, 4dp away; otherwise all
            // compound drawables are cleared.
            if (isShowDownArrow && tvLeft != null) {
                tvLeft?.compoundDrawablePadding = dp2px(4f)
                tvLeft?.setCompoundDrawables(null, null, rightDrawable, null)
            } else {
                tvLeft?.setCompoundDrawables(null, null, null, null)
            }

            if (jojoCleanEditText != null) {
                val hintText =
                    typeArray.getString(R.styleable.AccountLoginInputLayout_android_hint)
                jojoCleanEditText?.hint = hintText

                maxLength =
                    typeArray.getInteger(R.styleable.AccountLoginInputLayout_android_maxLength, 0)

                // The filter is installed only when maxLength is declared, so the default 0 never
                // blocks typing.
                if (typeArray.hasValue(R.styleable.AccountLoginInputLayout_android_maxLength)) {
                    jojoCleanEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))//最多输入字符为int类型
                }
                openLengthListener = typeArray.getBoolean(
                    R.styleable.AccountLoginInputLayout_openLengthListener, false
                )
            }
            // The typed array is recycled here, so no attribute may be read after this point.
            typeArray.recycle()
        }
    }


    /**
     * Forwards only when openLengthListener was true, the listener is non-null and attributes were
     * read; for example, maxLength 11 passes 11, and a missing maxLength passes 0.
     */
    fun setLengthListener(mLengthListener: AccountCleanEditText.LengthListener?) {
        if (openLengthListener && mLengthListener != null && maxLength != -1) {
            jojoCleanEditText?.setListenerLength(maxLength)
            jojoCleanEditText?.setLengthListener(mLengthListener)
        }
    }

    /**
     * Replaces every existing input filter with this single length filter.
     */
    fun setEditTextMaxLength(length: Int) {
        jojoCleanEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    /**
     * True enables the right text with the enable colour, false disables it with the disable
     * colour.
     */
    fun changeGetCodeText(status: Boolean){
        tvRight?.apply {
            isEnabled = status
            setTextColor(
                if (status) ResourcesCompat.getColor(this@AccountLoginInputLayout.resources, R.color.account_get_code_enable_text_color, null)
                else
                    ResourcesCompat.getColor(this@AccountLoginInputLayout.resources, R.color.account_get_code_disable_text_color, null))
            requestLayout()
        }
    }

}
