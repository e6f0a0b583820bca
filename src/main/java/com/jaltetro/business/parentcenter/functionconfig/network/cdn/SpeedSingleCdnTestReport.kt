/*
 * Collects the per-resource reports and an overall float score for one CDN.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class SpeedSingleCdnTestReport(
    val cdnInfo:CdnInfoBean,
    val testReports:List<SingleResourceReport>,
    val score:Float
)
