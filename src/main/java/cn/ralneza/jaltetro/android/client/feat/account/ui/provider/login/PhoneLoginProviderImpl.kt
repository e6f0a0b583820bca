/*
 * Maps the phone login layout's views to ids, covering both PhoneLoginProvider's own members and
 * those inherited from WeChatLoginProvider. Members left at their defaults return null. The
 * exception is the landscape dialog provider, which builds a new OtherLoginWayDialogProviderImpl
 * on each read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class PhoneLoginProviderImpl : PhoneLoginProvider {
    override val customerServiceButtonId = R.id.btn_customer_service

    override val visitorModeButtonId = R.id.btn_visitor_mode

    override val nationalCodeTextViewId = R.id.tv_area_code

    override val phoneEditTextId = R.id.et_phone

    override val verifyCodeEditTextId = R.id.et_verification_code

    override val verifyCodeButtonId = R.id.btn_get_code

    /**
     * Inferred as non-null Int, which narrows the interface's Int?, so these buttons are always
     * present here.
     */
    override val weChatLoginButtonId = R.id.btn_wechat_login
    override val weChatScanCodeButtonId = R.id.btn_wechat_qr

    override val hwLoginButtonId = R.id.btn_hw_login

    override val privacyAgreementCheckBoxId = R.id.cb_agree_protocol

    override val privacyAgreementTextId = R.id.tv_privacy_agreement

    override val navCloseButtonId = R.id.iv_black

    override val llyTitle = R.id.ll_title

    override val otherLogin = R.id.otherWayLogin

    override fun getLayoutId() = R.layout.account_activity_phone_login
}
