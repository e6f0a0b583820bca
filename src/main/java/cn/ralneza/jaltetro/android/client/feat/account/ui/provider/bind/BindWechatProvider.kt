/*
 * Declares the bind wechat screen ids: close, scan-code and bind buttons, title, notice,
 * contact-service view and two labels, one for direct binding and one for QR binding.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindWechatProvider : UIProvider {

    fun getNavCloseButtonId(): Int

    fun getWeChatScanCodeButtonId(): Int

    fun getTitleViewId(): Int

    fun getNoticeViewId(): Int

    fun getContactServiceViewId(): Int

    fun getBindWechatBtnId(): Int

    fun getTvBindWeChatId(): Int

    fun getTvQrBindWeChatId(): Int
}
