/*
 * Supplies the mini-program QR dialog's layout with its close button and QR image ids. The ids
 * match WechatScanQrProviderImpl, and only the layout differs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider

import com.example.wechatui.R

class WechatMiniProgramScanQrProviderImpl : WechatScanQrProvider {
    override fun getLayoutId(): Int = R.layout.account_dialog_wechat_mini_program_scan_qr
    override val closeButtonId: Int
        get() = R.id.iv_close
    override val qrImageId: Int
        get() = R.id.iv_qr
}
