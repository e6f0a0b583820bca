/*
 * Runs logging work on a background HandlerThread: after start(), the prepared looper gets a
 * Handler that passes each message to onHandleMessage. That handler also runs a repeating timer
 * that flags a new real-time file and calls uploadRealTimeFile every
 * LogManager.realTimeUploadInterval milliseconds until stop().
 */
package cn.ralneza.android.core.base.newlogger.asnyc

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import cn.ralneza.android.core.base.newlogger.api.LogManager

abstract class AsyncModel(name: String) {

    internal val asyncThread:HandlerThread
    /**
     * Stays null until the looper is prepared after start(), so safe calls on it do nothing before
     * then.
     */
    protected var asyncHandler: Handler? = null
    protected var currRealTimeLogFileCreateTime: Long? = null
    protected var needCreateNewRealTimeLogFile: Boolean = true

    init {
        // The handler is created once the thread's looper is ready
        asyncThread = object : HandlerThread(name) {
            override fun onLooperPrepared() {
                super.onLooperPrepared()
                onPrepared()
            }
        }
    }

    open fun onPrepared(){
        asyncHandler = object : Handler(asyncThread.looper){

            override fun handleMessage(msg: Message) {

                onHandleMessage(msg)

                return
            }
        }

        // The first upload runs one interval after preparation, not immediately.
        asyncHandler?.postDelayed(runnable, LogManager.realTimeUploadInterval)
    }

    open fun onHandleMessage(msg: Message?){}
    open fun uploadRealTimeFile(){}

    open fun start() = asyncThread.start()

    open fun stop() {
        // quitSafely still delivers messages already due but drops pending delayed ones, which
        // ends the upload cycle.
        asyncThread.quitSafely()
    }

    private var runnable: Runnable = object : Runnable {
        override fun run() {
            // 需创建新文件
            needCreateNewRealTimeLogFile = true
            uploadRealTimeFile()
            // Reschedule itself for the next periodic upload
            asyncHandler?.postDelayed(this, LogManager.realTimeUploadInterval)
        }
    }
}
