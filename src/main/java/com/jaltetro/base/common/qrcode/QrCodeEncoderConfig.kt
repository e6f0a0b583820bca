/*
 * Holds the options QrCodeEncoder reads: content, square pixel dimension, error correction level,
 * colors and padding. It also carries format, type and vCard fields, with integer codes in the
 * companion.
 */
package com.jaltetro.base.common.qrcode

import android.graphics.Color

data class QrCodeEncoderConfig(
    val content: String,
    val dimension: Int,
    val format: Int = FORMAT_QR_CODE,
    val type: Int = TYPE_TEXT,
    val level: Int = LEVEL_M,
    val fColor: Int = Color.BLACK,
    val bColor: Int = Color.WHITE,
    val padding: Int = 0,
    val useVCard: Boolean = true
) {
    companion object {
        const val FORMAT_QR_CODE = 0x00000001
        const val FORMAT_BAR_CODE = 0x00000001 shl 1

        const val TYPE_TEXT = 0x00000000
        const val TYPE_EMAIL = 0x00000001
        const val TYPE_PHONE = 0x00000002
        const val TYPE_SMS = 0x00000003
        const val TYPE_CONTACT = 0x00000004
        const val TYPE_LOCATION = 0x00000005

        /**
         * Level codes run 0 to 3 in the order M, L, H, Q, not in ZXing's order; getLevel
         * translates them.
         */
        const val LEVEL_M = 0x00000000
        const val LEVEL_L = 0x00000001
        const val LEVEL_H = 0x00000001 shl 1
        const val LEVEL_Q = 0x00000003
    }
}
