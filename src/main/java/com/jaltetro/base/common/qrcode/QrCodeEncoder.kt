/*
 * Turns a text string into a square QR code bitmap using ZXing's encoder. The public call wraps
 * content and size in a config with defaults. The private encodeAsBitmap asks encodeAsMatrix for
 * the module grid, then paints each set module as a filled square on a canvas already filled with
 * the background color. Empty content or any encoder exception yields null instead of a bitmap.
 */
package com.jaltetro.base.common.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import java.util.EnumMap

object QrCodeEncoder {


    private fun encodeAsMatrix(encoderConfig: QrCodeEncoderConfig): ByteMatrix? {
        if (TextUtils.isEmpty(encoderConfig.content)) {
            return null
        }
        val hints = EnumMap<EncodeHintType, String>(EncodeHintType::class.java)
        // The UTF-8 hint lets non-ASCII text, such as the Chinese used elsewhere, be encoded.
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        var result: ByteMatrix?
        try {
            val byteMatrix = Encoder.encode(encoderConfig.content, getLevel(encoderConfig.level), hints).matrix
            result = byteMatrix
        } catch (e: Exception) {
            result = null
        }
        return result
    }

    private fun encodeAsBitmap(encoderConfig: QrCodeEncoderConfig): Bitmap? {
        val matrix = encodeAsMatrix(encoderConfig) ?: return null
        val size = encoderConfig.dimension
        val space = encoderConfig.padding
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = encoderConfig.fColor }
        val bB = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bB.eraseColor(encoderConfig.bColor)
        val optionCanvas = Canvas(bB)
        val bWidth = matrix.width
        val bHeight = matrix.height
        // The drawing extent is the larger of the bitmap size and the module count, so the
        // quotient below is at least one pixel per module.
        val pWidth = bWidth.coerceAtLeast(size)
        val pHeight = bHeight.coerceAtLeast(size)
        // Module side in pixels is the integer quotient of extent by module count, minus twice the
        // padding. For example, dimension 300 and a 29-module matrix give 300/29 = 10, and padding
        // 1 makes it 8.
        val gapX = (pWidth / bWidth).coerceAtMost(pHeight / bHeight) - 2 * space
        // Centers the grid and then adds the padding. With 300 pixels, 29 modules and a side of 8,
        // the offset is (300 - 232)/2 + 1 = 35.
        val offsetX = (pWidth - gapX * bWidth) / 2 + space
        val offsetY = (pHeight - gapX * bHeight) / 2 + space
        for (y in 0 until bHeight) {
            for (x in 0 until bWidth) {
                val offY = gapX * y + offsetY
                val offX = gapX * x + offsetX
                // Only cells equal to 1 are painted; the others keep the background set by
                // eraseColor.
                if (matrix.get(x, y).toInt() == 1) {
                    optionCanvas.drawRect(
                        offX.toFloat(),
                        offY.toFloat(),
                        (offX + gapX).toFloat(),
                        (offY + gapX).toFloat(),
                        paint
                    )
                }
            }
        }
        return bB
    }

    /**
     * Maps config level codes to ZXing levels; an unrecognized code falls back to M, the same as
     * the config default.
     */
    private fun getLevel(level: Int) = when (level) {
        QrCodeEncoderConfig.LEVEL_L -> ErrorCorrectionLevel.L
        QrCodeEncoderConfig.LEVEL_M -> ErrorCorrectionLevel.M
        QrCodeEncoderConfig.LEVEL_Q -> ErrorCorrectionLevel.Q
        QrCodeEncoderConfig.LEVEL_H -> ErrorCorrectionLevel.H
        else -> ErrorCorrectionLevel.M
    }


    /**
     * Convenience entry that uses default colors, level M and zero padding.
     */
    fun encodeAsBitmap(content: String, dimension: Int) =
        encodeAsBitmap(
            QrCodeEncoderConfig(
                content = content,
                dimension = dimension
            )
        )

}
