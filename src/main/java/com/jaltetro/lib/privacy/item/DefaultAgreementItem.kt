/*
 * Resolves the link for a plain agreement item: a non-empty url on the item wins, then the URL
 * looked up by its agreement key, and otherwise an empty string.
 */
package com.jaltetro.lib.privacy.item

import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl

/**
 * 默认item
 */
class DefaultAgreementItem(private val agreementItem: AgreementItem) : IAgreementItem {
    override fun getAgreementKey(): String? {
        return agreementItem.agreementKey
    }

    override fun getText(): String {
        return agreementItem.text
    }

    override fun getUrl(privacyAgreementUrl: PrivacyAgreementUrl): String {
        return agreementItem.url.takeIf { !it.isNullOrEmpty() }
            ?: getAgreementKey()?.let { privacyAgreementUrl.getAgreementUrlByAgreementKey(it) }
            ?: ""
    }
}
