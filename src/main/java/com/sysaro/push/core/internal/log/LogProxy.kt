package com.sysaro.push.core.internal.log

/**
 * Receives the push library's log lines; set through JoJoPushConfig.logProxy.
 */
interface LogProxy {
    fun log(level: LogLevel, tag: String, msg: String)
}
