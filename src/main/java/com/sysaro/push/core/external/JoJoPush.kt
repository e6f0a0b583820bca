/*
 * Exposes the public push API as a lazily created shared instance that forwards each call to
 * JoJoPushCore.me. Only user binding adds its own check, and every other behaviour is left to the
 * core.
 */
package com.sysaro.push.core.external

import android.content.Context

import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.channel.PushChannelEnum

class JoJoPush : JoJoPushInterface {

    companion object {

        /**
         * Lazy initialization is synchronized by default, so all callers of me get the same
         * instance.
         */
        val me: JoJoPushInterface by lazy { JoJoPush() }
    }

    override fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig) =
        JoJoPushCore.me.init(context, oversea, pushConfig)

    override fun bindUserLoggedIn(userId: String) =
        if (userId.isNotEmpty() && userId != "0") {
            JoJoPushCore.me.bindUserLoggedIn(userId)
        } else {
            throw RuntimeException("illegal user id while invoke bindUserLoggedIn")
        }

    override fun bindUserLogout(userId: String) =
        if (userId.isNotEmpty() && userId != "0") {
            JoJoPushCore.me.bindUserLogout(userId)
        } else {
            throw RuntimeException("illegal user id while invoke bindUserLogout")
        }

    override fun bindUserGuest(): Unit =
        JoJoPushCore.me.bindUserGuest()

    override fun getChannel(): PushChannelEnum? =
        JoJoPushCore.me.getChannel()


    override fun feedBackUserClick(msgId: String) =
        JoJoPushCore.me.feedBackUserClick(msgId)

    /**
     * The public receive callback maps to the core's feedBackMessageReceive.
     */
    override fun feedBackUserReceive(msgId: String) =
        JoJoPushCore.me.feedBackMessageReceive(msgId)

    override fun turnOnPush(context: Context, callback: ActionCallback): Unit =
        JoJoPushCore.me.turnOnPush(context, callback)

}
