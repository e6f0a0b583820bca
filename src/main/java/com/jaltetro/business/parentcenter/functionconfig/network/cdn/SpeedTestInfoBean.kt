/*
 * Describes one speed-test target as a nullable URL with a nullable weight.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class SpeedTestInfoBean(
    val url:String ?,
    val weight:Float ?
)
