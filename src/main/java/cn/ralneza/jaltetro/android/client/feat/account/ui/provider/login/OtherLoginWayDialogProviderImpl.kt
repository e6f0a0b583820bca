/*
 * Binds the other-login-way dialog layout to its close, WeChat, scan-code, hw and other-phone
 * button ids.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class OtherLoginWayDialogProviderImpl : OtherLoginWayDialogProvider {

    override val closeBtn = R.id.iv_close

    override val weChatLoginButtonId = R.id.btn_wechat_login

    override val hwLoginButtonId = R.id.btn_hw_login

    override val weChatScanCodeButtonId = R.id.btn_wechat_qr

    /**
     * Overrides the interface getter that returns -1 with a real id from this dialog layout.
     */
    override val otherPhoneLoginButtonId = R.id.btn_other_phone_login

    override fun getLayoutId() = R.layout.account_dialog_other_login_way
}
