/*
 * Request body for getSign, naming the book, device and read type.
 */
package com.jaltetro.business.ella.network

data class EllaSignRequest(
    val bookCode: String,
    val ellaDeviceId: String,
    val readType: String
)
