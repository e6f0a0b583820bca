/*
 * Wraps a list of cards as an IJoJoCenterVo whose type is always 4.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterFourVo(val cards: List<JoJoCenterCard>) : IJoJoCenterVo {
    override val type: Int
        get() = 4
}
