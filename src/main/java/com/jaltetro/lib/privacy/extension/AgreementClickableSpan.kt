/*
 * Click span for agreement text: it keeps the default link color but removes the underline, and on
 * tap passes its text and URL to the listener, then reports the click to the analytics tracker.
 */
package com.jaltetro.lib.privacy.extension

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class AgreementClickableSpan(
    val eventListener: AgreementEventListener?,
    val text: String,
    val url: String?
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // A null url reaches the listener as an empty string; a null listener skips only the
        // callback, not the tracking call.
        eventListener?.onUrlJumpClick(widget.context, text, url ?: "")
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
