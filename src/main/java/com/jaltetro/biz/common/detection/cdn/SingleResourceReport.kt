/*
 * Pairs a speed-test entry with its per-URL result and a float score.
 */
package com.jaltetro.biz.common.detection.cdn

data class SingleResourceReport(
    val speedTestInfo: SpeedTestInfoBean,
    val speedTestResult: SingeUrlSpeedTestReport,
    val score: Float
)
