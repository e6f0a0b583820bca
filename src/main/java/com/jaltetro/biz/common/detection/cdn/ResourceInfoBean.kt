/*
 * Bundles CDN environments, HTTP DNS info and speed-test entries; downloadBuff defaults to 4096.
 */
package com.jaltetro.biz.common.detection.cdn

data class ResourceInfoBean(
    val cdns: CdnEnvironments?,
    val httpdns: HttpDnsInfoBean?,
    val speedTest: List<SpeedTestInfoBean>?,
    val downloadBuff: Int? = 4096,
)
