/*
 * Sends every Timber log call to GeneralLogger, picking a logger level from the Android priority
 * and applying the tag only when one is given. The throwable argument is dropped, so only the
 * message text reaches GeneralLogger.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import android.util.Log
import cn.ralneza.android.core.base.newlogger.api.GeneralLogger
import timber.log.Timber

class SherlockDebugTree : Timber.DebugTree() {

  /**
   * super.log is not called, so DebugTree's own Logcat output is skipped and only GeneralLogger
   * receives the message.
   */
  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    xLog(priority, tag, message)
  }

  private fun xLog(priority: Int, tag: String?, message: String) {
    when (priority) {
      // VERBOSE, DEBUG and any unlisted priority, such as ASSERT, all map to the d level.
      Log.VERBOSE -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).d(message)
        } else {
          GeneralLogger.d(message)
        }
      }
      Log.DEBUG -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).d(message)
        } else {
          GeneralLogger.d(message)
        }
      }
      Log.INFO -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).i(message)
        } else {
          GeneralLogger.i(message)
        }
      }
      Log.WARN -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).w(message)
        } else {
          GeneralLogger.w(message)
        }
      }
      Log.ERROR -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).e(message)
        } else {
          GeneralLogger.e(message)
        }
      }
      else -> {
        if (null != tag) {
          GeneralLogger.setTag(tag).d(message)
        } else {
          GeneralLogger.d(message)
        }
      }
    }
  }
}
