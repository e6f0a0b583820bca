/*
 * Supplies the WeChat QR dialog's layout plus its close button and QR image ids, each a fixed
 * resource from wechatui R.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider

import com.example.wechatui.R

class WechatScanQrProviderImpl : WechatScanQrProvider {
    override fun getLayoutId(): Int = R.layout.account_dialog_wechat_scan_qr
    override val closeButtonId: Int
        get() = R.id.iv_close
    override val qrImageId: Int
        get() = R.id.iv_qr
}
