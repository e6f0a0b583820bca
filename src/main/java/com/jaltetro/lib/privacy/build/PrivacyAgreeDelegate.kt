package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate

internal object PrivacyAgreeDelegate {

    private var mInitSdkInvoke: (() -> Unit)? = null


    /**
     * Runs the SDK init right away when already agreed, otherwise keeps it until [setAgree].
     * @param initSdkInvoke
     */
    fun check(agreementParams: PrivacyAgreementParams, initSdkInvoke: (() -> Unit)?) {
        if (JPrivacyAgreement.isAgreed) {
            initSdkInvoke?.invoke()
        } else {
            // Only the latest callback is kept. It runs at most once, on setAgree.
            this.mInitSdkInvoke = initSdkInvoke
        }
        // The update request runs in both branches, so an agreed user can still be flagged for a
        // newer agreement.
        asynchronousRequestUpdate(agreementParams)
    }

    /**
     * @param agreementParams
     */
    private fun asynchronousRequestUpdate(agreementParams: PrivacyAgreementParams) {
        PrivacyAgreementUpdate.asynchronousRequestUpdate(
            agreementParams.agreementConfig.okHttpClient,
            agreementParams.agreementConfig.netUrlMetaData,
            agreementParams.agreementConfig.uiMetaData.agreementItemsOption
        )
    }

    fun setAgree() {
        PrivacyAgreeManager.setAgree(true)
        // The cleared update flag is saved and also cleared in memory, so isAgreed is true at once
        // and after restart.
        PrivacyAgreementUpdate.setHasUpdate(hasUpdate = false, isUpdateGlobalTag = true)
        mInitSdkInvoke?.invoke()
        // Cleared so a later setAgree does not run the SDK init again.
        mInitSdkInvoke = null
    }

}
