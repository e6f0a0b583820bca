/*
 * Collects the texts and configuration used by the privacy agreement UI. Its Builder fills one
 * UiMetaData and accepts either strings or string resource ids, which it resolves through the
 * application's resources. obtainConfig then hands that same object, together with the application
 * and network metadata, to PrivacyAgreementConfig.Builder.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application

class UiMetaData {
    var agreementTitle = ""//标题
    /**
     * Unlike the other texts, this stays null rather than empty until it is set.
     */
    var agreementUpdateTitle: String? = null//标题
    var agreementDesc = ""//详情内容
    var agreementListDesc = ""//隐私协议前描述

    var privacyAgreementUrl: PrivacyAgreementUrlDelegate? = null//pa协议 地址

    var agreementItemsOption: AgreementItemsOption? = null// 隐私协议list
    /**
     * Defaults to DefaultAgreementUiConfig, so it is non-null even if setAgreementUiConfig is
     * never called.
     */
    var agreementUiConfig: AgreementUiConfig = DefaultAgreementUiConfig()// 隐私UI配置


    class Builder(private val application: Application,private val netUrlMetaData: NetUrlMetaData){

        private val mUiMetaData: UiMetaData = UiMetaData()

        // Creates the delegate lazily on the first call, built with no item list, and caches it;
        // later calls return the same delegate until obtainConfig clears it.
        fun obtainPrivacyAgreementUrl(): PrivacyAgreementUrlDelegate {
            if (mUiMetaData.privacyAgreementUrl != null) {
                return mUiMetaData.privacyAgreementUrl!!
            }
            return PrivacyAgreementUrlDelegate(PrivacyAgreementUrl(netUrlMetaData,null)).apply {
                mUiMetaData.privacyAgreementUrl = this
            }
        }

        fun setAgreementTitle(agreementTitleResId: Int) {
            // The resource-id overloads resolve the string at once through the application's
            // resources, where an unknown id throws, then pass it to the String overload.
            setAgreementTitle(application.resources.getString(agreementTitleResId))
        }

        fun setAgreementTitle(agreementTitle: String) {
            mUiMetaData.agreementTitle = agreementTitle
        }

        fun setAgreementUpdateTitle(updateAgreementTitleResId: Int) {
            setAgreementUpdateTitle(application.resources.getString(updateAgreementTitleResId))
        }

        fun setAgreementUpdateTitle(agreementUpdateTitle: String) {
            mUiMetaData.agreementUpdateTitle = agreementUpdateTitle
        }

        fun setAgreementDesc(agreementDescResId: Int) {
            setAgreementDesc(application.resources.getString(agreementDescResId))
        }

        fun setAgreementDesc(agreementDesc: String) {
            mUiMetaData.agreementDesc = agreementDesc
        }

        fun setAgreementListDesc(agreementListDescResId: Int) {
            setAgreementListDesc(application.resources.getString(agreementListDescResId))
        }

        fun setAgreementListDesc(agreementListDesc: String) {
            mUiMetaData.agreementListDesc = agreementListDesc
        }

        fun setAgreementItemsOption(agreementItemsOption: AgreementItemsOption) {
            mUiMetaData.agreementItemsOption = agreementItemsOption
        }

        fun setAgreementUiConfig(agreementUiConfig: AgreementUiConfig) {
            mUiMetaData.agreementUiConfig = agreementUiConfig
        }

        fun obtainConfig(): PrivacyAgreementConfig.Builder {
            // Clears the cached delegate, so the UiMetaData passed on carries none and a later
            // obtainPrivacyAgreementUrl call builds a new one.
            mUiMetaData.privacyAgreementUrl = null // 保证obtainConfig 之前必须调用obtainPrivacyAgreementUrl
            return PrivacyAgreementConfig.Builder(application,netUrlMetaData, mUiMetaData)
        }

    }
}
