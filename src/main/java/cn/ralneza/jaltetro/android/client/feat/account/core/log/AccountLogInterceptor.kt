package cn.ralneza.jaltetro.android.client.feat.account.core.log

/**
 * 日志输出，[level] 以上（按 value）的日志交给 [log]。
 */
abstract class AccountLogInterceptor(val level: LogLevel) {
    abstract fun log(level: String, tag: String, message: String)
}
