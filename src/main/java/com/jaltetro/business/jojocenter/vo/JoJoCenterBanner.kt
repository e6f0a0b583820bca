/*
 * Carousel entry whose banner string PagViewHolder loads as a PAG file; isExposure can be changed.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterBanner(
    val banner: String,
    val bannerType: Int,
    val ad: JoJoCenterData,
    var isExposure: Boolean = false
) {
    companion object {
        const val BANNER_IMAGE = 0
        const val BANNER_PAG = 1
    }
}
