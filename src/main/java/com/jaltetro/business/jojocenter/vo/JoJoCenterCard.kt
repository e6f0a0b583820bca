/*
 * Holds a card's title, subtitle, cover and ad; mutable isExposure starts false.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterCard(
    val title: String,
    val subTitle: String,
    val cover: String,
    val ad: JoJoCenterData,
    var isExposure:Boolean = false
)
