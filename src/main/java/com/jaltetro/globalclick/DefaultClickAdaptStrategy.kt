/*
 * For each window it is applied to, logs the window class and then, on the main thread, attaches a
 * touch-hook view and a display view group to the view returned by getDView. The work runs in a
 * lazily created MainScope, so it happens in a later main-thread dispatch rather than inside
 * applyAdapt.
 */
package com.jaltetro.globalclick

import android.view.Window
import com.jaltetro.globalclick.internal.ClickAdaptStrategy
import com.jaltetro.globalclick.util.GLog
import com.jaltetro.globalclick.view.DisplayViewHelper
import com.jaltetro.globalclick.view.TouchHookViewHelper
import com.jaltetro.globalclick.view.getDView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DefaultClickAdaptStrategy : ClickAdaptStrategy {
    private val mainScope: CoroutineScope by lazy { MainScope() }
    override fun applyAdapt(window: Window) {
        GLog.d(String.format(java.util.Locale.ENGLISH, "%s used the global configuration.", window.javaClass.name))
        // The hook view is added before the display group, in the same coroutine.
        mainScope.launch(Dispatchers.Main) {
            TouchHookViewHelper.addHookView(window.getDView())
            DisplayViewHelper.addDisplayViewGroup(window.getDView())
        }
    }
}
