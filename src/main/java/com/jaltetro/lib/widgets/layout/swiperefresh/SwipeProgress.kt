/*
 * Default-valued holder for a swipe's location, offset and fraction.
 */
package com.jaltetro.lib.widgets.layout.swiperefresh

data class SwipeProgress(
    val location: Int = 0,
    val offset: Float = 0f,
    val fraction: Float = 0f,
)
