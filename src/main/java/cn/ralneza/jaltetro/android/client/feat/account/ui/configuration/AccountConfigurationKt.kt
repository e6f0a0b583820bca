/*
 * Builds the privacy agreement text in a TextView and makes each agreement name in it clickable.
 * renderPrivacyAgreement assembles the text, optionally inserting one extra agreement name.
 * processSpan then wraps the first match of each name in a span coloured with the theme's link
 * colour. LinkMovementMethod lets those spans respond to taps.
 */
@file:JvmName("AccountConfigurationKt")

package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.PrivacyAgreementClickableSpan

fun PrivacyConfiguration.renderPrivacyAgreement(
    tv: TextView,
    arg: PrivacyAgreementConfigurationArg? = null,
    pageSensor: PageSensor? = null,
    spanClickListener: ((String) -> Unit)? = null
) {
    val array = tv.context.obtainStyledAttributes(R.styleable.ThemeAccount)
    val linkColor = array.getColor(
        R.styleable.ThemeAccount_account_login_privacy_agreement_text_link_color,
        Color.parseColor("#ff9500")
    )
    array.recycle()

    // With preset links and an extra arg, arg.name goes just before the first preset name: content
    // "agree A and B", first name "A", extra "X" splits to ["agree ", " and B"] and gives "agree
    // XA and B".
    var sbAgreement = if (args.isNotEmpty() && arg != null) {
        // 从现有文本中分割，特别处理动态链接
        val textBefore = privacyContent.split(args.first().name)
        if (textBefore.isNotEmpty()) {
            val sb = StringBuilder()
            sb.append(textBefore[0]).append(arg.name).append(args.first().name)
            for(i in 1 until textBefore.size)
                sb.append(textBefore[i])
            sb
        } else {
            null
        }
    } else if (arg == null) {
        StringBuilder(privacyContent)
    } else {
        null
    }
    // 处理动态链接
    if (sbAgreement == null && arg != null) {
        val textBefore = tv.context.getString(R.string.account_privacy_agree_with)
        sbAgreement = StringBuilder(textBefore).append(arg.name).append(privacyContent.removeSuffix(textBefore))
    }
    // Not null here, because the arg == null path always builds text and the step above fills any
    // null left with an arg.
    val agreement = SpannableString(sbAgreement!!)
    // The extra arg is spanned first, ahead of the preset links.
    if (arg != null) {
        processSpan(agreement, arg, linkColor, pageSensor, spanClickListener)
    }
    // 处理静态链接，预设链接
    for (argItem in args) {
        processSpan(agreement, argItem, linkColor, pageSensor, spanClickListener)
    }
    tv.movementMethod = LinkMovementMethod.getInstance()
    tv.text = agreement
}

private fun processSpan(
    agreement: SpannableString,
    arg: PrivacyAgreementConfigurationArg,
    linkColor: Int,
    pageSensor: PageSensor? = null,
    spanClickListener: ((String) -> Unit)? = null
) {
    // Only the first match is spanned; a name absent from the text returns before setSpan.
    val index = agreement.indexOf(arg.name)
    val stop = index + arg.name.length
    if (index == -1)
        return
    agreement.setSpan(
        PrivacyAgreementClickableSpan(
            arg.url,
            linkColor,
            pageSensor,
            arg.name,
            spanClickListener
        ),
        index, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
