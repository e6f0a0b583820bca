/*
 * Resolves each change phone screen id to a fixed view in the account_activity_change_phone
 * layout.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class ChangePhoneProviderImpl : ChangePhoneProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_change_phone
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    /**
     * tv_area_code is also returned by NationalCodeItemProviderImpl and
     * BindOtherPhoneProviderImpl; views are found within each inflated layout, so the shared id
     * does not clash.
     */
    override fun getNationalCodeTextViewId(): Int {
        return R.id.tv_area_code
    }

    override fun getPhoneEditTextId(): Int {
        return R.id.et_phone
    }

    override fun getVerifyCodeEditTextId(): Int {
        return R.id.et_verification_code
    }

    /**
     * btn_get_code and et_verification_code match the ids that PhoneCheckProviderImpl and
     * BindOtherPhoneProviderImpl return for their code controls.
     */
    override fun getVerifyCodeButtonId(): Int {
        return R.id.btn_get_code
    }

    override fun getConfirmChangeButtonId(): Int {
        return R.id.btn_confirm
    }

}
