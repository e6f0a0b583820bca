/*
 * Wraps a list of cards as an IJoJoCenterVo whose type is always 2.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterTwoVo(val cards: List<JoJoCenterCard>) : IJoJoCenterVo {
    override val type: Int
        get() = 2
}
