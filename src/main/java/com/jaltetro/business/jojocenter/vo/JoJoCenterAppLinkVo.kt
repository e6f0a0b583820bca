/*
 * Pairs an app link with an ad id; its type is always JOJO_CENTER_APP_LINK.
 */
package com.jaltetro.business.jojocenter.vo

/**
 * APP 跳转
 */
data class JoJoCenterAppLinkVo(
    val appLink: JoJoCenterAppLink,
    val adId: String
): IJoJoCenterVo {
    override val type: Int
        get() = IJoJoCenterVo.JOJO_CENTER_APP_LINK
}
