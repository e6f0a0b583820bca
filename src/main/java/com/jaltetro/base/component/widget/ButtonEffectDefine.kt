/*
 * Shared press-animation constants: a 1.15 scale factor and a 100 ms duration.
 */
package com.jaltetro.base.component.widget

object ButtonEffectDefine {
    /**
     * 缩放因子
     */
    const val SCALE_IN = 1.15f
    /**
     * 缩放时间
     */
    const val SCALE_DURATION = 100L
}
