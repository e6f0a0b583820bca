/*
 * Holds the action string and package-name data key used at app start.
 */
package com.ralneza.debugutils

object IDebugConstance {
    const val ACTION_APP_START = "com.ralneza.debugutils.ACTION_APP_START"
    const val DATA_PKG_NAME = "com.ralneza.debugutils.DATA_PKG_NAME"
}
