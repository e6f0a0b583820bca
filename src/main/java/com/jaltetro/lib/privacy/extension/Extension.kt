/*
 * Turns agreement content into styled text: every occurrence of each agreement item's text in the
 * content gets a clickable span carrying that item's resolved URL, plus a foreground color span in
 * the link color. Occurrences come from a private search that returns half-open index pairs, which
 * map directly onto setSpan's start and end. toDefault wraps a plain item in the default item
 * type.
 */
package com.jaltetro.lib.privacy.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.jaltetro.lib.privacy.build.AgreementContent
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.item.AgreementItem
import com.jaltetro.lib.privacy.item.DefaultAgreementItem
import com.jaltetro.lib.privacy.item.IAgreementItem

fun AgreementContent.toSpannableStringBuilder(
    @ColorInt linkColor: Int,
    eventListener: AgreementEventListener?,
    privacyAgreementUrl: PrivacyAgreementUrl
): SpannableStringBuilder {
    val agreementStr = this.content
    val agreementSpaStr = SpannableStringBuilder(this.content)
    // If the options or their map are null, no spans are added and the plain content is returned;
    // where texts of different items overlap, each item gets its own spans.
    this.agreementItemsOption?.mAgreementItemList?.values?.forEach { item ->
        agreementStr.splitReturnIndexPair(item.getText(), false, 0).forEach { indexPair ->
            agreementSpaStr.setSpan(
                AgreementClickableSpan(eventListener, item.getText(), item.getUrl(privacyAgreementUrl)),
                indexPair.first,
                indexPair.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //设置前景色
            agreementSpaStr.setSpan(
                ForegroundColorSpan(linkColor),
                indexPair.first,
                indexPair.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return agreementSpaStr
}

/**
 * Returns the [start, end) index pairs of every occurrence of [delimiter].
 */
private fun CharSequence.splitReturnIndexPair(
    delimiter: String,
    ignoreCase: Boolean,
    limit: Int,
): List<Pair<Int, Int>> {
    var nextIndex = indexOf(delimiter, 0, ignoreCase)
    // A limit of 1 wants no pair at all, so the result is empty; the caller passes 0, which means
    // no limit.
    if (nextIndex == -1 || limit == 1) {
        return emptyList()
    }

    val isLimited = limit > 0
    val result = ArrayList<Pair<Int, Int>>(if (isLimited) limit.coerceAtMost(10) else 10)
    do {
        val currentOffset = nextIndex + delimiter.length
        result.add(Pair(nextIndex, currentOffset))
        if (isLimited && result.size == limit - 1) break
        // The search resumes at the end of the last match, so matches never overlap; for example,
        // "see A and A" with "A" gives (4,5) and (10,11).
        nextIndex = indexOf(delimiter, currentOffset, ignoreCase)
    } while (nextIndex != -1)

    return result
}

fun AgreementItem.toDefault(): IAgreementItem {
    return DefaultAgreementItem(this)
}
