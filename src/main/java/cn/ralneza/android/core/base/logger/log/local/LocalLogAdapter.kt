/*
 * Writes each entry straight to Android's system log through Log.println, keeping the given
 * priority and tag.
 */
package cn.ralneza.android.core.base.logger.log.local

import android.util.Log

import cn.ralneza.android.core.base.logger.base.LoggerAdapter

internal class LocalLogAdapter : LoggerAdapter {
    override fun realLog(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag, message)
    }
}
