/*
 * Records one URL's download size, downCastTime, serving IP and success flag.
 */
package com.jaltetro.biz.common.detection.cdn

data class SingeUrlSpeedTestReport(
    val serviceUrl: String,
    val downloadSize: Long,
    val downCastTime: Long,
    val serviceIp: String,
    val isSuccess: Boolean
)
