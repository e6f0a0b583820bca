/*
 * Wraps another strategy, calling the configured onAdaptListener before and after it; with a null
 * inner strategy, both listener calls still run.
 */
package com.jaltetro.globalclick

import android.view.Window
import com.jaltetro.globalclick.internal.ClickAdaptStrategy

class WrapperClickAdaptStrategy(private val clickAdaptStrategy: ClickAdaptStrategy?) : ClickAdaptStrategy {
    override fun applyAdapt(window: Window) {
        // The listener is read again on every call, so a listener set later still takes effect.
        val onAdaptListener = GlobalClickConfig.getInstance().onAdaptListener
        onAdaptListener?.onAdaptBefore(window)
        clickAdaptStrategy?.applyAdapt(window)
        onAdaptListener?.onAdaptAfter(window)
    }
}
