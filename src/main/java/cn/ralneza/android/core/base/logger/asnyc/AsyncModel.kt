package cn.ralneza.android.core.base.logger.asnyc

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * Work on one background thread: messages sent to [asyncHandler] reach [onHandleMessage] there,
 * and [onPrepared] runs there first.
 */
abstract class AsyncModel(name: String) {
    private val asyncThread = HandlerThread(name).apply { start() }

    /** Built on first use, once the subclass is constructed, so [onPrepared] sees its fields. */
    protected val asyncHandler: Handler by lazy {
        object : Handler(asyncThread.looper) {
            override fun handleMessage(msg: Message) {
                onHandleMessage(msg)
            }
        }.apply { post { onPrepared() } }
    }

    open fun onPrepared() {}

    open fun onHandleMessage(msg: Message?) {}
}
