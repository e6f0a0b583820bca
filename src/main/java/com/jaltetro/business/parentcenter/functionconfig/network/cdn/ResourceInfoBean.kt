/*
 * Bundles nullable CDN, HTTP DNS and speed-test settings; downloadBuff defaults to 4096 when
 * omitted.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class ResourceInfoBean(
    val cdns:CdnEnvironments? ,
    val httpdns:HttpDnsInfoBean? ,
    val speedTest:List<SpeedTestInfoBean>? ,
    val downloadBuff:Int ? =4096
)
