/*
 * Forwards push-library log calls to Timber. DEBUG, INFO, WARN and ERROR each map to the matching
 * Timber level, with a "push >>" prefix followed by the tag and the message; any other level is
 * dropped without logging.
 */
package com.jaltetro.base.push

import com.sysaro.push.core.internal.log.LogLevel
import com.sysaro.push.core.internal.log.LogProxy
import timber.log.Timber

class PushLogProxy : LogProxy {
    override fun log(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.DEBUG -> {
                Timber.d("push >> tag：$tag msg：$msg")
            }
            LogLevel.INFO -> {
                Timber.i("push >> tag：$tag msg：$msg")
            }
            LogLevel.WARN -> {
                Timber.w("push >> tag：$tag msg：$msg")
            }
            LogLevel.ERROR -> {
                Timber.e("push >> tag：$tag msg：$msg")
            }
            else -> {}
        }
    }

}
