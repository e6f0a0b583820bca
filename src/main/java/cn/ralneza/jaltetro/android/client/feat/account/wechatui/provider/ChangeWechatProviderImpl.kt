/*
 * Gives the change-WeChat screen its layout and the ids of its close, auth and scan-code buttons,
 * all fixed resources taken from the account ui R class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider

class ChangeWechatProviderImpl : ChangeWechatProvider {
    override fun getNavCloseButtonId(): Int = R.id.iv_black
    override fun getWeChatAuthButtonId(): Int = R.id.btn_change_wechat
    override fun getWeChatScanCodeButtonId(): Int = R.id.btn_change_wechat_scan
    override fun getLayoutId(): Int = R.layout.account_activity_change_wechat
}
