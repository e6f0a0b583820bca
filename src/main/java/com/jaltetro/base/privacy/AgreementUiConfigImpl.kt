/*
 * Supplies the privacy dialog's style, layout and view ids to the agreement library by overriding
 * DefaultAgreementUiConfig, with each getter returning a fixed resource id; PrivacyHelper.init
 * hands an instance to setAgreementUiConfig.
 */
package com.jaltetro.base.privacy

import com.telvitia.lib.privacy.R
import com.jaltetro.lib.privacy.build.DefaultAgreementUiConfig

class AgreementUiConfigImpl : DefaultAgreementUiConfig() {
    override fun getStyle(): Int {
        return R.style.SherlockPrivacyAgreement
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_privacy
    }

    override fun getAgreementTitleId(): Int {
        return R.id.tv_privacy_title
    }

    override fun getAgreementDescId(): Int {
        return R.id.tv_privacy_desc
    }

    override fun getAgreementListId(): Int {
        return R.id.tv_privacy_summary
    }

    override fun getAgreeButtonId(): Int {
        return R.id.bt_sure
    }

    override fun getDisagreeButtonId(): Int {
        return R.id.bt_cancel
    }
}
