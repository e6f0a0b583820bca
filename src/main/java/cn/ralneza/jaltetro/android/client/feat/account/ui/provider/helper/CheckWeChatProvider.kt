package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 微信未关注UI提供接口
 *
 */
interface CheckWeChatProvider : UIProvider {

    /** 扫码绑定微信按钮 ID*/
    val weChatScanCodeButtonId: Int

    /** 导航关闭按钮 ID*/
    val navCloseButtonId: Int

    /** 跳过按钮 ID*/
    val bindWechatBtnId: Int
}
