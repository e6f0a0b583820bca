/*
 * A Timber tree that sends logs to logcat through DebugTree in debug builds and to GeneralLogger
 * otherwise. The priority picks the GeneralLogger level: info, warn and error map to their own
 * levels, while verbose, debug and any other priority go to debug. A non-null tag is set through
 * ILogger's setTag before logging, and an untagged message is logged directly. Only the debug
 * branch receives the throwable.
 */
package com.brinovel.libbase.common

import android.util.Log
import cn.ralneza.android.core.base.newlogger.api.GeneralLogger
import cn.ralneza.android.core.base.newlogger.logger.ILogger
import com.blankj.utilcode.util.AppUtils
import timber.log.Timber

class MyLogTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Checked on every call, so each message is routed by the build's debug flag at the moment
        // it is logged.
        if (AppUtils.isAppDebug()) {
            super.log(priority, tag, message, t)
        } else {
            // Release builds route logs to GeneralLogger instead of logcat
            XLog(priority,tag,message)
        }
    }

    private fun XLog(priority:Int,tag:String?, message:String){
        when(priority){
            // Verbose has no level of its own here and is logged at debug, the same as the else
            // branch.
            Log.VERBOSE -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).d(message)
                } else {
                    GeneralLogger.d(message)
                }
            }
            Log.DEBUG -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).d(message)
                } else {
                    GeneralLogger.d(message)
                }
            }
            Log.INFO -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).i(message)
                } else {
                    GeneralLogger.i(message)
                }
            }
            Log.WARN -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).w(message)
                } else {
                    GeneralLogger.w(message)
                }
            }
            Log.ERROR -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).e(message)
                } else {
                    GeneralLogger.e(message)
                }
            }
            else -> {
                if (tag != null) {
                    (GeneralLogger as ILogger).setTag(tag).d(message)
                } else {
                    GeneralLogger.d(message)
                }
            }
        }
    }
}
