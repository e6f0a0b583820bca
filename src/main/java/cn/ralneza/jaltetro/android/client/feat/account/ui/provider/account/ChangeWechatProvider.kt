/*
 * Declares the change wechat screen's close button and two action button ids, one for auth and one
 * for scan-code.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface ChangeWechatProvider : UIProvider {

    fun getNavCloseButtonId(): Int

    fun getWeChatAuthButtonId(): Int

    fun getWeChatScanCodeButtonId(): Int

}
