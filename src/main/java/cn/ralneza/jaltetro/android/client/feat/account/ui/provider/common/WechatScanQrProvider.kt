package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 微信扫描二维码提供者
 *
 */
interface WechatScanQrProvider : UIProvider {

    /** 二维码图片View */
    val qrImageId: Int

    /** 关闭按钮的ID */
    val closeButtonId: Int
}
