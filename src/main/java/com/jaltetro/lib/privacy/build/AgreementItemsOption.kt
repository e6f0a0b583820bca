/*
 * Holds the keyed, ordered agreement entries that are passed to PrivacyAgreementUrl and to the
 * update request. It starts with six default entries whose titles come from string resources.
 * Callers may then add, replace or remove entries by key, and putInformationCollection adds an
 * entry that also carries the two strings and the token callback.
 */
package com.jaltetro.lib.privacy.build

import android.content.Context
import com.jaltetro.lib.privacy.R
import com.jaltetro.lib.privacy.extension.toDefault
import com.jaltetro.lib.privacy.item.AgreementItem
import com.jaltetro.lib.privacy.item.DefaultAgreementItem
import com.jaltetro.lib.privacy.item.IAgreementItem
import com.jaltetro.lib.privacy.item.InformationAgreementItem

class AgreementItemsOption(private val context: Context) {

    /**
     * Filled during construction, so the context must already be able to load strings; the linked
     * map keeps insertion order, so defaults stay in the listed order, new keys go to the end and
     * replaced keys keep their place.
     */
    internal val mAgreementItemList: MutableMap<String, IAgreementItem> = obtainDefaultAgreementItems()

    private fun obtainDefaultAgreementItems(): MutableMap<String, IAgreementItem> {
        return linkedMapOf(
            "userServiceAgreement" to AgreementItem("userServiceAgreement", context.getString(R.string.privacy_agreement_user_service_agreement)).toDefault(),
            "privacyPolicyabstract" to AgreementItem("privacyPolicyabstract", context.getString(R.string.privacy_agreement_privacy_policy_abstract)).toDefault(),
            "privacyPolicy" to AgreementItem("privacyPolicy", context.getString(R.string.privacy_agreement_privacy_policy)).toDefault(),
            "childrenPolicy" to AgreementItem("childrenPolicy", context.getString(R.string.privacy_agreement_children_policy)).toDefault(),
            "thirdPartySDK" to AgreementItem("thirdPartySDK", context.getString(R.string.privacy_agreement_third_party_sdk)).toDefault(),
            "permissionDescription" to AgreementItem("permissionDescription", context.getString(R.string.privacy_agreement_permission_description)).toDefault()
        )
    }

    /**
     * @param ak
     * @param productKey
     * @param tokenCallback
     */
    fun putInformationCollection(ak: String?, productKey: String?, tokenCallback: (() -> String)?) {
        // Uses a fixed key, so calling this again replaces the earlier information-collection
        // entry instead of adding a second one.
        mAgreementItemList["unique_information_collection"] = InformationAgreementItem(
            AgreementItem(
                null, context.getString(R.string.privacy_agreement_information_collection), null
            ), ak, productKey, tokenCallback
        )
    }

    /**
     * @param key
     * @param agreementItem
     */
    fun putAgreementItem(key: String, agreementItem: AgreementItem) {
        // Passing a default key such as "privacyPolicy" overrides that default in its original
        // position.
        mAgreementItemList[key] = DefaultAgreementItem(agreementItem)
    }

    /**
     * @param key
     */
    fun removeAgreementItem(key: String) {
        // Removing a key that is not present leaves the map unchanged.
        mAgreementItemList.remove(key)
    }

}
