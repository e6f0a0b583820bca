/*
 * Sends adapter output into GeneralLogger: the tag and message are folded into one string, and the
 * Android priority picks which GeneralLogger method receives it.
 */
package cn.ralneza.android.core.base.logger.log.network

import cn.ralneza.android.core.base.logger.base.LoggerAdapter
import cn.ralneza.android.core.base.logger.logger.GeneralLogger

internal class NetWorkLogAdapter : LoggerAdapter {
    override fun realLog(priority: Int, tag: String?, message: String) {
        // For example, tag "Net" with message "ok" becomes "tag:Net&message:ok", and a null tag
        // shows as "tag:null".
        val newMessage = "tag:$tag&message:$message"

        when (priority) {
            // ASSERT and VERBOSE throw instead of logging; any other unlisted priority value
            // matches no branch and is dropped silently.
            android.util.Log.ASSERT -> throw Exception("current time not support log priority a")
            android.util.Log.DEBUG -> GeneralLogger.d(newMessage)
            android.util.Log.WARN -> GeneralLogger.w(newMessage)
            android.util.Log.INFO -> GeneralLogger.i(newMessage)
            android.util.Log.ERROR -> GeneralLogger.e(newMessage)
            android.util.Log.VERBOSE -> throw Exception("current time not support log priority v")
        }
    }
}
