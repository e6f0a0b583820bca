/*
 * Supplies the bind-WeChat screen's layout and view ids to a BindWechatProvider caller. Every
 * getter returns a fixed resource from the wechatui R class, so any view renamed in
 * account_activity_wechat_bind must be matched here.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider

import com.example.wechatui.R

class BindWechatProviderImpl: BindWechatProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_wechat_bind
    override fun getTvBindWeChatId(): Int = R.id.tvBindWeChat
    override fun getNoticeViewId(): Int = R.id.tv_notice
    override fun getContactServiceViewId(): Int = R.id.btn_customer_service
    override fun getBindWechatBtnId(): Int = R.id.btn_bind_wechat
    override fun getWeChatScanCodeButtonId(): Int = R.id.btn_bind_wechat_scan
    override fun getNavCloseButtonId(): Int = R.id.iv_black
    override fun getTitleViewId(): Int = R.id.tv_title
    override fun getTvQrBindWeChatId(): Int = R.id.tvQrBindWeChat
}
