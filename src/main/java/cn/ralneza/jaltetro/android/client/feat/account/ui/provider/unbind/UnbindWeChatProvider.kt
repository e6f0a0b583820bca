/*
 * Declares the view ids a WeChat unbind screen layout must supply besides its layout id: a close
 * button, a WeChat name text view and an unbind button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface UnbindWeChatProvider : UIProvider {
    val navCloseButtonId:Int
    val weChatNameTextViewId:Int
    val unbindButtonId:Int
}
