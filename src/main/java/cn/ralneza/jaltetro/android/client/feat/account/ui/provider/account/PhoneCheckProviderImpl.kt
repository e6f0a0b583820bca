/*
 * Supplies fixed ids from account_activity_phone_check; unlike the change phone screen, it exposes
 * no phone or area code input.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class PhoneCheckProviderImpl : PhoneCheckProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_phone_check
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getVerifyCodeEditTextId(): Int {
        return R.id.et_verification_code
    }

    override fun getVerifyCodeButtonId(): Int {
        return R.id.btn_get_code
    }

    override fun getPromptCopyTextViewId(): Int {
        return R.id.tv_prompt_copy
    }

    /**
     * The view for a code that never arrives is tv_receive_code_failed.
     */
    override fun getReceiveCodeFailedViewId(): Int {
        return R.id.tv_receive_code_failed
    }

}
