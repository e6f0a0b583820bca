/*
 * Wraps a finished config. with() starts the chain: UiMetaData.Builder, then obtainConfig, then
 * PrivacyAgreementConfig.Builder.build, which returns here.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application

class PrivacyAgreementParams(val agreementConfig: PrivacyAgreementConfig) {
    companion object {
        fun with(application: Application, netUrlMetaData: NetUrlMetaData): UiMetaData.Builder {
            return UiMetaData.Builder(application,netUrlMetaData)
        }
    }
}
