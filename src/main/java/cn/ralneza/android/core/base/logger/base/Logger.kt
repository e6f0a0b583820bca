package cn.ralneza.android.core.base.logger.base

interface Logger {
    fun getTag(): String

    fun setTag(tag: String): Logger

    fun v(message: String)
    fun d(message: String)
    fun i(message: String)
    fun w(message: String)
    fun e(message: String)
    fun e(t: Throwable)
    fun a(message: String)

    fun v(message: String, vararg args: Any?)
    fun d(message: String, vararg args: Any?)
    fun i(message: String, vararg args: Any?)
    fun w(message: String, vararg args: Any?)
    fun e(message: String, vararg args: Any?)
    fun a(message: String, vararg args: Any?)

    fun adapters(): List<LoggerAdapter>
}
