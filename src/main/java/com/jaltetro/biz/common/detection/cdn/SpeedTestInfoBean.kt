/*
 * One speed-test target, where both the URL and the weight may be null.
 */
package com.jaltetro.biz.common.detection.cdn

data class SpeedTestInfoBean(
    val url: String?,
    val weight: Float?
)
