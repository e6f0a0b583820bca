/*
 * Wraps a list of cards as an IJoJoCenterVo whose type is always 3.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterThreeVo(val cards: List<JoJoCenterCard>) : IJoJoCenterVo {
    override val type: Int
        get() = 3
}
