/*
 * Pairs an icon with its ad; isPag defaults to false, and mutable isExposure starts false.
 */
package com.jaltetro.business.jojocenter.vo

data class JoJoCenterEntrance(
    val icon: String,
    val ad: JoJoCenterData,
    val isPag: Boolean = false,
    var isExposure:Boolean = false
)
