package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider

import com.example.wechatui.R

/**
 * Ids for the WeChat bind screen. Each view id must exist in account_activity_wechat_bind.
 */
class BindWechatProviderImpl: BindWechatProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_wechat_bind
    override val tvBindWeChatId
        get() = R.id.tvBindWeChat
    override val noticeViewId: Int
        get() = R.id.tv_notice
    override val contactServiceViewId: Int
        get() = R.id.btn_customer_service
    override val bindWechatBtnId: Int
        get() = R.id.btn_bind_wechat
    override val weChatScanCodeButtonId: Int
        get() = R.id.btn_bind_wechat_scan
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val titleViewId: Int
        get() = R.id.tv_title
    override val tvQrBindWeChatId: Int
        get() = R.id.tvQrBindWeChat
}
