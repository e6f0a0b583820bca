/*
 * Debug-gated logging: d, i and e forward to android.util.Log under one fixed tag, but only after
 * setDebug(true), since logging starts off.
 */
package com.jaltetro.lib.widgets.utils

import android.util.Log

object LogUtils {

    private const val TAG = "TouchPathProgress"
    private var DEBUG = false

    fun setDebug(debug: Boolean) {
        DEBUG = debug
    }

    fun d(msg: String) {
        if (DEBUG) {
            Log.d(TAG, msg)
        }
    }

    fun i(msg: String) {
        if (DEBUG) {
            Log.i(TAG, msg)
        }
    }

    fun e(msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }

}
