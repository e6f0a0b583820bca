package com.sysaro.push.core.internal.data

import android.content.Context

/**
 * Passes a received message on to the host app.
 */
interface JoJoPushDataSender {
    fun sendData(context: Context?, msg: String)
}
