/*
 * Holds a nullable beastCdn entry alongside the non-null list of per-CDN reports.
 */
package com.jaltetro.biz.common.detection.cdn

data class SpeedTestReport(
    val beastCdn: CdnInfoBean?,
    val cdnListReports: List<SpeedSingleCdnTestReport>
)
