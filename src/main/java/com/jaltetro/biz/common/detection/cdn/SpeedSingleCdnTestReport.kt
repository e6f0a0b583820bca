/*
 * Groups per-resource reports under one CdnInfoBean together with its own score.
 */
package com.jaltetro.biz.common.detection.cdn

data class SpeedSingleCdnTestReport(
    val cdnInfo: CdnInfoBean,
    val testReports: List<SingleResourceReport>,
    val score: Float
)
