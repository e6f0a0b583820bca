/*
 * List item carrying an integer resource; its type is always JOJO_CENTER_APP_LINK_TEMP.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterAppLinkTempVo(
    val resource: Int
): IJoJoCenterVo {
    override val type: Int
        get() = IJoJoCenterVo.JOJO_CENTER_APP_LINK_TEMP
}
