/*
 * Routes log calls to an injected LogProxy when one is set, and otherwise to android.util.Log,
 * through one lazily created, synchronized singleton.
 */
package cn.ralneza.tools.resdomain.log

import android.util.Log

/**
 * 优先级：Verbose < Debug < Info < Warn < Error < Assert
 * 其中 Assert 优先级最高
 */
class LogProxyImpl {

    private var logProxy: LogProxy? = null

    fun setLogProxy(logProxy: LogProxy) {
        this.logProxy = logProxy
    }

    fun log(level: Int, tag: String, msg: String) {
        // The proxy's call yields Unit, which is non-null, so the fallback branch runs only when
        // no proxy is set.
        logProxy?.log(level, tag, msg) ?: also {
            // Assert and unknown levels are written at debug level.
            when (level) {
                Log.VERBOSE -> {
                    Log.v(tag, msg)
                }
                Log.DEBUG -> {
                    Log.d(tag, msg)
                }
                Log.INFO -> {
                    Log.i(tag, msg)
                }
                Log.WARN -> {
                    Log.w(tag, msg)
                }
                Log.ERROR -> {
                    Log.e(tag, msg)
                }
                else -> {
                    Log.d(tag, msg)
                }
            }
        }
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LogProxyImpl() }
    }
}
