/*
 * Defines three ordered severities, Debug 0, Info 1 and Error 2, whose value drives AccountLogger
 * filtering.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

sealed class LogLevel(val value: Int = 0) {
    /**调试日志*/
    object Debug : LogLevel(0)

    /**一般日志*/
    object Info : LogLevel(1)

    /**错误日志*/
    object Error : LogLevel(2)

    companion object {
        fun debug(): Debug = Debug

        fun info(): Info = Info

        fun error(): Error = Error
    }
}
