/*
 * Turns a text string into a QR code bitmap of the requested size, returning null instead of
 * throwing when the content is empty or encoding fails.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing

import android.graphics.Bitmap
import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

object JoJoQrEncoder {
    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param width  图片宽度
     * @param height 图片高度
     * @return Bitmap
     */
    fun qrCode(content: String, width: Int = 400, height: Int = 400): Bitmap? {
        try {
            // Empty content yields null without ever reaching the encoder.
            if (TextUtils.isEmpty(content)) {
                Throwable("Content cannot be empty")
                return null
            }
            val barcodeEncode = BarcodeEncoder()
            return barcodeEncode.encodeBitmap(content, BarcodeFormat.QR_CODE, width, height)
        } catch (t: Throwable) {
            AccountLogger.e("二维码生成", "二维码地址 : $content 错误信息 ${t.message}")
            return null
        }
    }
}
