/*
 * Builds the information-collection agreement link from the base URL plus a fixed path. It adds
 * ak, productKey and token as query parameters, each only when it is non-empty. The key and text
 * come straight from the wrapped item, and the item's url is not used.
 */
package com.jaltetro.lib.privacy.item

import android.net.Uri
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl

/**
 * 信息协议item
 * @param agreementItem 基础协议描述文案item
 * @param productKey 产品标识
 * @param tokenCallBack 信息协议token回调
 */
class InformationAgreementItem(
    private val agreementItem: AgreementItem,
    private val ak: String?,
    private val productKey: String?,
    private val tokenCallBack: (() -> String?)?,
) : IAgreementItem {
    override fun getAgreementKey(): String? {
        return agreementItem.agreementKey
    }

    override fun getText(): String {
        return agreementItem.text
    }

    override fun getUrl(privacyAgreementUrl: PrivacyAgreementUrl): String {
        val uriBuilder =
            Uri.parse("${privacyAgreementUrl.baseUrl}innovation-h5/informationCollection/").buildUpon()
        if (ak.isNullOrEmpty().not()) {
            uriBuilder.appendQueryParameter("ak", ak)
        }
        if (productKey.isNullOrEmpty().not()) {
            uriBuilder.appendQueryParameter("productKey", productKey)
        }
        // The token callback runs on every getUrl call, so each link that is built carries the
        // token current at that moment.
        tokenCallBack?.invoke()?.takeIf { it.isNullOrEmpty().not() }?.apply {
            uriBuilder.appendQueryParameter("token", this)
        }
        return uriBuilder.build().toString()
    }
}
