/*
 * Clickable span base that draws its text in the given color with no underline; subclasses supply
 * onClick and can read agreementName.
 */
package com.jaltetro.base.privacy

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class AgreementSpan(
    val agreementName: String = "",
    private val color: Int = Color.parseColor("#25BFFF")
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
