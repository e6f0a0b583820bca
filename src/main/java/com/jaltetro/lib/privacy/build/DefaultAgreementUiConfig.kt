/*
 * Supplies the library's bundled layout, theme and view ids as the default AgreementUiConfig. The
 * class is open, so an app can subclass it and override only the getters for the parts it changes
 * while keeping the rest.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.privacy.R

open class DefaultAgreementUiConfig : AgreementUiConfig {
    override fun getLayoutId(): Int {
        return R.layout.privacy_agreement_dialog
    }

    override fun getStyle(): Int {
        return R.style.Theme_PrivacyAgreement
    }

    override fun getAgreementTitleId(): Int {
        return R.id.privacy_agreement_title
    }

    override fun getAgreementDescId(): Int {
        return R.id.privacy_agreement_desc
    }

    override fun getAgreementListId(): Int {
        return R.id.privacy_agreement_list
    }

    override fun getAgreeButtonId(): Int {
        return R.id.privacy_agreement_button_agree
    }

    override fun getDisagreeButtonId(): Int {
        return R.id.privacy_agreement_button_disagree
    }
}
