/*
 * Turns leveled messages into general log entries from LogBeanFactory and passes them to a
 * WorkLogger. The tag comes from a per-thread override set by setTag, or else from the first stack
 * frame outside this object, which names the calling class. Calls made before initWorkLogger has
 * run are dropped.
 */
package cn.ralneza.android.core.base.newlogger.api

import cn.ralneza.android.core.base.newlogger.entity.LogBeanFactory
import cn.ralneza.android.core.base.newlogger.logger.ILogger
import cn.ralneza.android.core.base.newlogger.logger.WorkLogger
import java.util.regex.Pattern
import okhttp3.OkHttpClient

/**
 * 普通日志
 */
object GeneralLogger : ILogger {
    private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * Holds a one-shot tag per thread. The tag getter removes it, so it applies only to the next
     * logged message, e.g. setTag("Net").i("x").
     */
    private val tagLocal = ThreadLocal<String>()

    private val fqcnIgnore = listOf(GeneralLogger::class.java.name)

    private const val MAX_TAG_LENGTH = 23

    var workLogger: WorkLogger? = null

    override val tag: String?
        get() {
            val tag = tagLocal.get()
            if (tag != null) {
                tagLocal.remove()
                return tag
            } else {
                return Throwable().stackTrace.first { it.className !in fqcnIgnore }.run {
                    createStackElementTag(this)
                }
            }
        }

    override fun setTag(tag: String): GeneralLogger {
        tagLocal.set(tag)
        return this
    }

    override fun i(message: String) {
        log(message, "INFO")
    }

    override fun d(message: String) {
        log(message, "DEBUG")
    }

    override fun w(message: String) {
        log(message, "WARN")
    }

    override fun e(message: String) {
        log(message, "ERROR")
    }

    override fun f(message: String) {
        log(message, "FATAL")
    }


    private fun log(message: String, priority: String) {
        // When workLogger is null, the tag is never read, so a pending setTag value stays for a
        // later call on the same thread.
        workLogger?.log(LogBeanFactory.createGeneralLog(tag ?: "", message, priority))
    }

    private fun createStackElementTag(element: StackTraceElement): String {
        // Example: com.app.MainActivity$1$2 becomes MainActivity$1$2, and the trailing $1$2 is
        // then stripped to give MainActivity.
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }

        return tag
    }

    /**
     * 初始化了才能使用普通日志的记录功能
     */
    fun initWorkLogger(okHttpClient: OkHttpClient, customBaseUrl: String? = null, spaceKey: String? = null) {
        workLogger = WorkLogger.getInstance(okHttpClient, customBaseUrl, spaceKey)
    }
}
