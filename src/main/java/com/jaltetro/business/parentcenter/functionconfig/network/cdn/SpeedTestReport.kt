/*
 * Holds the per-CDN test reports alongside beastCdn, which may be null.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class SpeedTestReport(
    val beastCdn:CdnInfoBean?,
    val cdnListReports:List<SpeedSingleCdnTestReport>
)
