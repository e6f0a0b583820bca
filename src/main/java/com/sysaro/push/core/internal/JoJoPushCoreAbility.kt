/*
 * Declares the operations the push core offers: setup with a config, user bind events (login,
 * logout, guest), token handoff, message arrival and click feedback, logging, the active channel
 * query, a fallback channel init, and turning push on. JoJoPushCore implements it and exposes one
 * shared instance.
 */
package com.sysaro.push.core.internal

import android.content.Context

import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

interface JoJoPushCoreAbility {

    /**
     * init
     */
    fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig)


    /**
     * bind
     */
    fun bindUserLoggedIn(userId: String)




    /**
     * unbind
     */
    fun bindUserLogout(userId: String)


    fun bindUserGuest()




    fun bindPushToken(token: String)

    fun feedBackMessageReceive(msgId: String)

    fun feedBackUserClick(msgId: String)


    fun log(logLevel: LogLevel, tag: String, msg: String)

    fun getChannel(): PushChannelEnum?

    fun initWithPlanB()
    /**
     * Delegates to the active channel and does nothing when no channel was found.
     */
    fun turnOnPush(context: Context, callback: ActionCallback)


}
