/*
 * Logs user-flow events at a chosen level. The pageEnter methods build entries with
 * LogBeanFactory.createUserFlowPageEnter, and the click methods use createUserFlowClick. Each
 * method passes its entry to the LinkLogger.me() level named by its suffix.
 */
package cn.ralneza.android.core.base.logger.logger

import cn.ralneza.android.core.base.logger.LinkLogger
import cn.ralneza.android.core.base.logger.entity.LogBeanFactory

import kotlin.jvm.JvmStatic

/**
 * 按类型日志
 *
 */
object PageLogger {

    /**
     * 页面进入
     */
    @JvmStatic
    fun pageEnterInfo(page: String) {
        LinkLogger.me().i(LogBeanFactory.createUserFlowPageEnter(page))
    }

    /**
     * This builds the same entry as pageEnterInfo at error level, and the Warn, Fatal and Debug
     * variants below differ only in which LinkLogger method they call.
     */
    @JvmStatic
    fun pageEnterError(page: String) {
        LinkLogger.me().e(LogBeanFactory.createUserFlowPageEnter(page))
    }

    @JvmStatic
    fun pageEnterWarn(page: String) {
        LinkLogger.me().w(LogBeanFactory.createUserFlowPageEnter(page))
    }

    @JvmStatic
    fun pageEnterFatal(page: String) {
        LinkLogger.me().f(LogBeanFactory.createUserFlowPageEnter(page))
    }

    @JvmStatic
    fun pageEnterDebug(page: String) {
        LinkLogger.me().d(LogBeanFactory.createUserFlowPageEnter(page))
    }

    /**
     * 点击相关
     */
    @JvmStatic
    fun clickInfo(page: String) {
        // The click methods mirror the page-enter set: same factory output for a given string,
        // with the level chosen by the name suffix.
        LinkLogger.me().i(LogBeanFactory.createUserFlowClick(page))
    }

    @JvmStatic
    fun clickError(page: String) {
        LinkLogger.me().e(LogBeanFactory.createUserFlowClick(page))
    }

    @JvmStatic
    fun clickWarn(page: String) {
        LinkLogger.me().w(LogBeanFactory.createUserFlowClick(page))
    }

    @JvmStatic
    fun clickFatal(page: String) {
        LinkLogger.me().f(LogBeanFactory.createUserFlowClick(page))
    }

    @JvmStatic
    fun clickDebug(page: String) {
        LinkLogger.me().d(LogBeanFactory.createUserFlowClick(page))
    }
}
