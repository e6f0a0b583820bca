package com.jaltetro.resources.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * .enable  是否开启屏幕适配，默认 false
 * .isPortrait  是否水平还是竖屏适配，默认 false
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoScreen(
    val enable: Boolean = false,
    @Deprecated(message = "暂时不用，未开发完美")
    val isPortrait: Boolean = false
)
