package com.sysaro.push.core.internal.log

enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
