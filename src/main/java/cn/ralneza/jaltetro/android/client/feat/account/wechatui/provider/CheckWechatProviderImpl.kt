/*
 * Maps the check-WeChat screen to its layout and to its close, bind and scan-code buttons. Each
 * property getter returns the same fixed resource id on every read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider

import com.example.wechatui.R

class CheckWechatProviderImpl : CheckWeChatProvider {
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val bindWechatBtnId: Int
        get() = R.id.btn_bind_wechat
    override val weChatScanCodeButtonId: Int
        get() = R.id.btn_bind_wechat_scan
    override fun getLayoutId(): Int = R.layout.account_activity_wechat_check
}
