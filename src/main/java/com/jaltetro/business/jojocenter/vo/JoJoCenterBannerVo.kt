/*
 * Wraps the whole banner list as a single list item of the banner type.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterBannerVo(val banners: List<JoJoCenterBanner>): IJoJoCenterVo {
    override val type: Int
        get() = IJoJoCenterVo.JOJO_CENTER_BANNER
}
