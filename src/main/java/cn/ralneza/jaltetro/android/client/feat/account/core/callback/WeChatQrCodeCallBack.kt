package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import androidx.lifecycle.LifecycleOwner

/**
 * 微信扫码授权回调：二维码图片到达、二维码被扫描，然后是授权结果。
 */
abstract class WeChatQrCodeCallBack<T>(owner: LifecycleOwner?) : OperationCallBack<T>(owner) {
    abstract fun onReceivedQrCode(imgBuf: ByteArray)

    abstract fun onQrCodeScanned()
}
