/*
 * Holds the privacy agreement setup: the application, network metadata and UI metadata fixed at
 * construction, plus an optional HTTP client, agree interceptor, event listener and launcher
 * activity name. The Builder wraps one config instance and each setter writes straight into it.
 * build wraps that same instance in PrivacyAgreementParams. The setters return nothing, so they
 * cannot be chained.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application

import okhttp3.OkHttpClient

class PrivacyAgreementConfig(
    val application: Application,
    val netUrlMetaData: NetUrlMetaData,
    val uiMetaData: UiMetaData
) {
    var okHttpClient: OkHttpClient? = null
    var agreeIntercept: IAgreeIntercept? = null
    var agreementEventListener: AgreementEventListener? = null

    var launcherActivityClassName = ""//需要进入的activity

    class Builder(application: Application, netUrlMetaData: NetUrlMetaData, uiMetaData: UiMetaData){
        /**
         * Created once per Builder and never copied by build(), so setter calls made after build
         * still change the params already returned.
         */
        private val mPrivacyAgreementConfig: PrivacyAgreementConfig = PrivacyAgreementConfig(application,netUrlMetaData, uiMetaData)

        fun setOkHttpClient(okHttpClient: OkHttpClient) {
            mPrivacyAgreementConfig.okHttpClient = okHttpClient
        }

        fun setAgreeIntercept(agreeIntercept: IAgreeIntercept) {
            mPrivacyAgreementConfig.agreeIntercept = agreeIntercept
        }

        fun setAgreementEventListener(agreementEventListener: AgreementEventListener) {
            mPrivacyAgreementConfig.agreementEventListener = agreementEventListener
        }

        fun setLauncherActivityClassName(activityClassName:String) {
            mPrivacyAgreementConfig.launcherActivityClassName = activityClassName
        }

        fun build(): PrivacyAgreementParams {
            return PrivacyAgreementParams(mPrivacyAgreementConfig)
        }

    }
}
