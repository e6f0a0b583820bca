/*
 * Pairs one speed-test entry with its download result and a float score.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class SingleResourceReport(
    val speedTestInfo:SpeedTestInfoBean,
    val speedTestResult:SingeUrlSpeedTestReport,
    val score:Float
)
