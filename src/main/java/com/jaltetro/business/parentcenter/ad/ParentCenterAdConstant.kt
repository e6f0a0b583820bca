/*
 * Holds the ad position identifier string for the parent-center report.
 */
package com.jaltetro.business.parentcenter.ad

object ParentCenterAdConstant {

    /**
     * 家长中心报告广告位
     */
    const val AD_POSITION_REPORT = "ShiZi3ReportAD"
}
