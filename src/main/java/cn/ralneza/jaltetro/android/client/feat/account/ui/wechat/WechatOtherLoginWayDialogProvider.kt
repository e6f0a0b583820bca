/*
 * UIProvider that also exposes integer ids named for a phone-login button, a scan-code button and
 * a close button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface WechatOtherLoginWayDialogProvider : UIProvider {
    val otherPhoneLoginButtonId: Int
    val weChatScanCodeButtonId: Int
    val closeBtn: Int
}
