package cn.ralneza.android.core.base.newlogger.logger

interface ILogger {
    val tag: String?

    fun setTag(tag: String): ILogger

    fun i(message: String)

    fun d(message: String)

    fun w(message: String)

    fun e(message: String)

    fun f(message: String)
}
