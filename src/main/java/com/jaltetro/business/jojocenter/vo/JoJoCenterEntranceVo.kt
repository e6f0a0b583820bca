/*
 * Wraps a list of entrances as an IJoJoCenterVo whose type is always 1.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterEntranceVo(val entrances: List<JoJoCenterEntrance>) : IJoJoCenterVo {
    /**
     * Declared in the body, type is left out of the generated equals, hashCode, toString and copy.
     */
    override val type: Int
        get() = 1
}
