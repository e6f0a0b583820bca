/*
 * Builds agreement page URLs from a base URL chosen by the environment and the app's key, channel
 * and version. agreementFixUrl carries the fixed query parameters. Per-key URLs are resolved
 * through the optional item list, whose items receive this instance to build their own URL. Any
 * key that cannot be resolved falls back to an empty string.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.privacy.net.AgreementEnvironmentSwitch

class PrivacyAgreementUrl(
    private val netUrlMetaData: NetUrlMetaData,
    private val agreementItemsOption: AgreementItemsOption?
) {

    /**
     * Read from EnvironmentManager on every access, so switching the environment changes URLs
     * built later; the cast throws if the stored value is not a String.
     */
    internal val baseUrl: String
        get() {
            return EnvironmentManager.get(AgreementEnvironmentSwitch) as String
        }

    internal val agreementFixUrl: String
        get() {
            // Base and path are joined with no separator, so the base must end in a slash. For
            // example, base B/, key K, channel C and version 1 give
            // B/market/agreement?platform=adr&appKey=K&appChannel=C&appVersion=1, with the values
            // inserted verbatim.
            return "${baseUrl}${AGREEMENT_PATH}?${KEY_PLATFORM}="+
                    "${VALUE_PLATFORM}&${KEY_APP_KEY}=${netUrlMetaData.appKey}&${KEY_APP_CHANNEL}=" +
                    "${netUrlMetaData.appChannel}&${KEY_APP_VERSION}=${netUrlMetaData.appVersion}"
        }

    fun getAgreementUrlByAgreementKey(agreementKey: String): String {
        // Adds the agreement key as the last query parameter, e.g.
        // ...&appVersion=1&agreementKey=privacyPolicy.
        return agreementFixUrl + "&$KEY_AGREEMENT_KEY=$agreementKey"
    }

    fun getAgreementUrlByKey(key: String): String {
        // Returns an empty string when no item list was given, the key has no item, or the item
        // yields null. The instance made by UiMetaData.Builder.obtainPrivacyAgreementUrl has no
        // list, so every key-based getter on it returns empty.
        agreementItemsOption?.mAgreementItemList
            ?.get(key)?.getUrl(this)?.let {
                return it
            }
        return ""
    }

    val userServerAgreementUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_USER_SERVICE_AGREEMENT)
        }

    val userPrivacyAgreementUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_PRIVACY_POLICY)
        }

    val privacyPolicyAbstractUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_PRIVACY_POLICY_ABSTRACT)
        }

    val childrenPrivacyAgreementUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_CHILDREN_POLICY)
        }

    val thirdPartySDKUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_THIRD_PARTY_SDK)
        }

    val permissionDescriptionUrl: String
        get() {
            return getAgreementUrlByKey(AGREEMENT_KEY_PERMISSION_DESCRIPTION)
        }

    val informationCollection: String
        get(){
            return getAgreementUrlByKey(UNIQUE_INFORMATION_COLLECTION)
        }

    companion object {
        const val AGREEMENT_KEY_USER_SERVICE_AGREEMENT = "userServiceAgreement"
        const val AGREEMENT_KEY_PRIVACY_POLICY = "privacyPolicy"
        const val AGREEMENT_KEY_PRIVACY_POLICY_ABSTRACT = "privacyPolicyabstract"
        const val AGREEMENT_KEY_CHILDREN_POLICY = "childrenPolicy"
        const val AGREEMENT_KEY_THIRD_PARTY_SDK = "thirdPartySDK"
        const val AGREEMENT_KEY_PERMISSION_DESCRIPTION = "permissionDescription"


        const val AGREEMENT_PATH = "market/agreement"
        const val KEY_PLATFORM = "platform"
        const val KEY_APP_KEY = "appKey"
        const val KEY_APP_CHANNEL = "appChannel"
        const val KEY_APP_VERSION = "appVersion"
        const val KEY_AGREEMENT_KEY = "agreementKey"
        const val VALUE_PLATFORM = "adr"
        const val UNIQUE_INFORMATION_COLLECTION = "unique_information_collection"
    }
}
