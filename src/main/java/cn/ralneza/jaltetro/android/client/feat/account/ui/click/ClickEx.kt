/*
 * Helpers that wrap click listeners so rapid repeat taps are dropped, plus a suspend function that
 * briefly disables a view's clicks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 优先使用这种设置
 */
fun View.setOnSingleClickListener(l: View.OnClickListener) {
    setOnClickListener(OnSingleClickListener(l))
}

/**
 * 优先使用这种设置
 */
fun View.setOnSingleClickListener(l: ((View) -> Unit)) {
    setOnClickListener(OnSingleClickListener(l))
}

/**
 * 在主线程中将View设为不可点击，延迟[delayMillis]后恢复可点击。
 */
suspend fun View.throttleFirst(delayMillis: Long = 400L) {
    // Runs on Main so both clickability changes happen on the UI thread. The caller stays
    // suspended for the whole delay.
    withContext(Dispatchers.Main) {
        isClickable = false
        delay(delayMillis)
        isClickable = true
    }
}
