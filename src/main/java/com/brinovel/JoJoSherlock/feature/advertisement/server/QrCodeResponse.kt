package com.brinovel.JoJoSherlock.feature.advertisement.server

/**
 * 参数
 * qrUrl 可以展示微信码
 * qrTicket 可以在微信端查询是否有关注操作
 */

data class QrCodeResponse(
    val qrUrl: String?,
    val qrTicket: String?,
    val showQrCode: String?
)
