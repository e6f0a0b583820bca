/*
 * Data holder carrying only an integer resource value.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterAppLinkTemp(
    val resource: Int
)
