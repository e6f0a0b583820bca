/*
 * Holds one report record for a track ID and device ID. Action time defaults to the moment the
 * object is created, in milliseconds, and the class is Serializable.
 */
package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

data class OcpdReportInfo(
    val trackId: String,
    val deviceIdType: String = "OAID",// 设备号类型
    val deviceId: String,// 设备号
    val actionTime: Long = System.currentTimeMillis(),// 顺序埋点时间
    val userId: String? = null,// 用户维度ID
    val clickTime: String? = null,
    val downloadTime: String? = null,
    val installTime: String? = null,
) : Serializable
