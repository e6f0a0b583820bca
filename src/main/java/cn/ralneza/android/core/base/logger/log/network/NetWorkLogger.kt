package cn.ralneza.android.core.base.logger.log.network

import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import cn.ralneza.android.core.base.logger.log.local.LocalLogAdapter
import cn.ralneza.android.core.base.logger.sample.SampleLogger

/**
 * Network-layer logs: to logcat and to the old GeneralLogger.
 */
object NetWorkLogger : SampleLogger() {
    private val adapters: List<LoggerAdapter> = listOf(LocalLogAdapter(), NetWorkLogAdapter())

    override fun adapters(): List<LoggerAdapter> = adapters
}
