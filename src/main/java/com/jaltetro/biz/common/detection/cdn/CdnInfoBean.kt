/*
 * Mutable description of one CDN; CdnManager prefixes its host to each speed-test path.
 */
package com.jaltetro.biz.common.detection.cdn

data class CdnInfoBean(
    var isDefault: Boolean = false,
    var isRecommend: Boolean = false,
    var name: String? = null,
    var resourceMainUrl: String? = null,
    var resourceUrl: String? = null,
    var host: String? = null
)
