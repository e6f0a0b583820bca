/*
 * Resolves each bind other phone screen id to a fixed view in account_activity_other_phone_bind,
 * reusing the area code, phone and code ids of the change phone screen.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class BindOtherPhoneProviderImpl : BindOtherPhoneProvider {

    override fun getLayoutId(): Int {
        return R.layout.account_activity_other_phone_bind
    }

    override fun getNationalCodeTextViewId(): Int {
        return R.id.tv_area_code
    }

    override fun getPhoneEditTextId(): Int {
        return R.id.et_phone
    }

    override fun getVerifyCodeEditTextId(): Int {
        return R.id.et_verification_code
    }

    override fun getVerifyCodeButtonId(): Int {
        return R.id.btn_get_code
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    /**
     * The contact-service entry is the btn_customer_service view.
     */
    override fun getContactServiceViewId(): Int {
        return R.id.btn_customer_service
    }

    override fun getTitleId(): Int {
        return R.id.tv_title
    }

    /**
     * getDescId returns tv_notice, so the description text belongs in the view with that id.
     */
    override fun getDescId(): Int {
        return R.id.tv_notice
    }

}
