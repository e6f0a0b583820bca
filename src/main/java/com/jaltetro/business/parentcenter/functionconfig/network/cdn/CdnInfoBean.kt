/*
 * Describes one CDN: its display name, its host prefix for speed-test URLs, its resource URLs and
 * two flags.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class CdnInfoBean(
    var isDefault: Boolean = false,
    var isRecommend: Boolean = false,
    var name: String? = null,
    var resourceMainUrl: String? = null,
    var resourceUrl: String? = null,
    var host: String? = null
)
