/*
 * Gives callers one entry point for general logs. Each level method wraps its text with
 * LogBeanFactory.createGeneralLog and passes it to the matching level of LinkLogger.me(). The
 * two-argument e turns a Throwable into text at error level and also reports it to Bugly's
 * CrashReport as a caught exception.
 */
package cn.ralneza.android.core.base.logger.logger

import cn.ralneza.android.core.base.logger.LinkLogger
import cn.ralneza.android.core.base.logger.entity.LogBeanFactory

import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.exceptions.CompositeException

import kotlin.jvm.JvmStatic

import retrofit2.HttpException

/**
 *
 * 外部所有的一律为：普通错误日志
 */
object GeneralLogger {

    /**
     * 正常级别日志
     */
    @JvmStatic
    fun i(page:String) {
        LinkLogger.me().i(LogBeanFactory.createGeneralLog(page))
    }

    /**
     * 异常级别日志
     */
    @JvmStatic
    fun e(page:String) {
        LinkLogger.me().e(LogBeanFactory.createGeneralLog(page))
    }

    /**
     * 警告级别
     */
    @JvmStatic
    fun w(page:String) {
        LinkLogger.me().w(LogBeanFactory.createGeneralLog(page))
    }

    /**
     * 致命级别
     */
    @JvmStatic
    fun f(page:String) {
        LinkLogger.me().f(LogBeanFactory.createGeneralLog(page))
    }

    /**
     * 调试级别
     */
    @JvmStatic
    fun d(page:String) {
        LinkLogger.me().d(LogBeanFactory.createGeneralLog(page))
    }

    /**
     * compositeException 就解其中中的异常 存到异常日志中
     */
    @JvmStatic
    fun e(page: String?, exception: Throwable?) {
        // A CompositeException holds several inner throwables, and each one gets its own error
        // line and its own crash report rather than one for the wrapper.
        if (exception is CompositeException) {
            val exceptions = exception.exceptions
            for (e in exceptions) {
                // For a Retrofit HttpException, the text also includes the string form of
                // response(), or "null" when there is none.
                if (e is HttpException) {
                    e(
                        "${page} ${e.javaClass.name} ${e.message} ${e.response()?.toString()}"
                    )
                } else {
                    e("$page ${e.javaClass.name} ${e.javaClass.name}${e.message}")
                }
                CrashReport.postCatchedException(e)
            }
        } else {
            // Any other throwable is logged once with its class name and message; when the
            // exception is null, both parts print as "null".
            e("${page} ${exception?.javaClass?.name} ${exception?.message}")
            CrashReport.postCatchedException(exception)
        }
    }
}
