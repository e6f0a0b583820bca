/*
 * Declares native functions that return strings; the init block loads nativelib when the object is
 * first used, before any of them can run.
 */
package com.ralneza.nativelib

object KeyStory {
    external fun aliOneKey(): String
    external fun productKey(): String
    external fun productSecret(): String

    external fun buglyAppId(isDebug: Boolean): String
    external fun wxAppId(isDebug: Boolean): String
    external fun umAppKey(): String

    init {
        System.loadLibrary("nativelib")
    }
}
