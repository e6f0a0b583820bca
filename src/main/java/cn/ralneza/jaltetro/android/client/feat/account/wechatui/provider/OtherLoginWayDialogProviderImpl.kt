/*
 * Supplies the layout of a dialog offering other login ways, plus its close, scan-code and
 * other-phone-login button ids, each a fixed resource from wechatui R.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.WechatOtherLoginWayDialogProvider

import com.example.wechatui.R

class OtherLoginWayDialogProviderImpl : WechatOtherLoginWayDialogProvider {
    override fun getLayoutId(): Int = R.layout.account_dialog_wechat_other_login_way
    override val closeBtn: Int
        get() = R.id.iv_close
    override val weChatScanCodeButtonId: Int
        get() = R.id.btn_wechat_qr
    override val otherPhoneLoginButtonId: Int
        get() = R.id.btn_other_phone_login
}
