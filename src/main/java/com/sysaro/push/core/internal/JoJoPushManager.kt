/*
 * Describes one vendor push channel: its tag, how it starts and how push is turned on.
 * JoJoPushCore picks one and delegates to it.
 */
package com.sysaro.push.core.internal

import android.content.Context

import com.sysaro.push.core.internal.channel.PushChannelEnum

/**
 * @description:  processProxy
 */
interface JoJoPushManager {

    val channelTag: PushChannelEnum

    fun init(context: Context)

    fun turnOnPush(context: Context, callback: ActionCallback)
}
