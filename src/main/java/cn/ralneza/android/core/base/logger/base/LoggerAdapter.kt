package cn.ralneza.android.core.base.logger.base

/**
 * One output of a [Logger]; priorities follow android.util.Log (2 VERBOSE to 7 ASSERT).
 */
interface LoggerAdapter {
    fun realLog(priority: Int, tag: String?, message: String)

    /**
     * Formats [message] with [args] (String.format) when there are any, then writes it.
     */
    fun log(priority: Int, tag: String?, message: String, args: Array<out Any?>) {
        realLog(priority, tag, if (args.isEmpty()) message else String.format(message, *args))
    }
}
