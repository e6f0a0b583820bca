package com.jaltetro.business.skipwords.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.telvitia.bussiness.wordslib.R

/**
 * The characters of one course on a line; checked when the course is skipped.
 */
class SkipWordsLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setChecked(false)
    }

    fun setChecked(checked: Boolean) {
        isSelected = checked
        setTextColor(SkipResUtils.getColor(context, if (checked) R.color.color_skip_words_selected else R.color.skip_words_color))
    }

    fun setText(text: String) {
        super.setText(text)
    }
}
