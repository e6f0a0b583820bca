/*
 * Default provider for WeChatUnbindActivity, used when no weChatUnbindProvider is configured. The
 * activity finds its close button, unbind button and nickname text by these ids.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider

import com.example.wechatui.R

class UnbindWeChatProviderImpl : UnbindWeChatProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_wechat_unbind
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val unbindButtonId: Int
        get() = R.id.btn_unbind_wechat
    override val weChatNameTextViewId: Int
        get() = R.id.tv_wechat_name
}
