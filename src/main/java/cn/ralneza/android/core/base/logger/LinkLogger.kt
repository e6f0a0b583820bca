package cn.ralneza.android.core.base.logger

import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.runner.LoggerRunner

/**
 * Sets the level of a [LogBean] and hands it to the runner: INFO, WARN and DEBUG are saved for the
 * next batch upload, ERROR and FATAL are uploaded at once.
 */
class LinkLogger private constructor() {
    private val runner by lazy { LoggerRunner() }

    fun i(log: LogBean) = runner.loggerSave(log.apply { level = "INFO" })

    fun d(log: LogBean) = runner.loggerSave(log.apply { level = "DEBUG" })

    fun w(log: LogBean) = runner.loggerSave(log.apply { level = "WARN" })

    fun e(log: LogBean) = runner.loggerUpload(log.apply { level = "ERROR" })

    fun f(log: LogBean) = runner.loggerUpload(log.apply { level = "FATAL" })

    companion object {
        private val logger by lazy { LinkLogger() }

        @JvmStatic
        fun me(): LinkLogger = logger
    }
}
