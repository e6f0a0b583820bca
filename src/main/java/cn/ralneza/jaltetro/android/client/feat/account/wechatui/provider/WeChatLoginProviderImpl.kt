/*
 * Maps the WeChat login screen, whose layout also offers phone login, to its view ids. The getters
 * declared nullable still always return a fixed resource here.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider

import com.example.wechatui.R

class WeChatLoginProviderImpl : WeChatLoginProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_wechat_login_with_phone
    override val weChatScanCodeButtonId: Int?
        get() = R.id.btn_wechat_qr
    override val weChatLoginButtonId: Int?
        get() = R.id.btn_wechat_login
    override val privacyAgreementCheckBoxId: Int
        get() = R.id.cb_agree_protocol
    override val privacyAgreementTextId: Int
        get() = R.id.tv_privacy_agreement
    override val hwLoginButtonId: Int?
        get() = R.id.btn_other_hw_login
    /**
     * Unlike the other providers in this package, the close id here is ib_close rather than
     * iv_black, so the layout must use that name.
     */
    override val navCloseButtonId: Int
        get() = R.id.ib_close

    override fun otherPhoneLoginButtonId(): Int? {
        return R.id.btn_other_phone_login
    }

    override val navJumpLoginButtonId: Int?
        get() = R.id.liner_login_by_phone
}
