/*
 * Sends account SDK log messages to the interceptor held by AccountCoreManager, filtered by
 * severity. d, i and e each fix a LogLevel and call realLog. realLog reads the interceptor again
 * on every call, so setting or clearing it takes effect at once, and while none is set, messages
 * are dropped.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * 账号SDK日志
 */
object AccountLogger {
    fun d(scenario: String, message: String) {
        realLog(LogLevel.Debug, scenario, message)
    }

    fun i(scenario: String, message: String) {
        realLog(LogLevel.Info, scenario, message)
    }

    fun e(scenario: String, message: String) {
        realLog(LogLevel.Error, scenario, message)
    }

    /**
     * Logged only with an interceptor whose level value is at most the message's, e.g. Info (1)
     * receives Info and Error (2) but not Debug (0).
     */
    private fun realLog(level: LogLevel, scenario: String, message: String) {
        logInterceptor?.let {
            if (level.value >= it.level.value) {
                val levelString = when (level) {
                    LogLevel.Debug -> {
                        "Debug"
                    }
                    LogLevel.Info -> {
                        "Info"
                    }
                    LogLevel.Error -> {
                        "Error"
                    }
                }
                // The interceptor gets the level name, a fixed tag, and the scenario and message
                // joined by a colon, such as "Login:start".
                it.log(levelString, "账号SDK", "$scenario:$message")
            }
        }
    }

    private val logInterceptor: AccountLogInterceptor?
        get() {
            return AccountCoreManager.me.logInterceptor
        }
}
