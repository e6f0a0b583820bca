/*
 * Records one URL's download outcome: bytes fetched, elapsed time, the serving IP, and whether it
 * succeeded.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class SingeUrlSpeedTestReport(
    val serviceUrl:String,
    val downloadSize:Long,
    val downCastTime:Long,
    val serviceIp:String,
    val isSuccess:Boolean
)
