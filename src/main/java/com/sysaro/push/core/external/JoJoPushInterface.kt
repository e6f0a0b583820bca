package com.sysaro.push.core.external

import android.content.Context
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.channel.PushChannelEnum

interface JoJoPushInterface {
    fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig)

    fun bindUserLoggedIn(userId: String)

    fun bindUserLogout(userId: String)

    fun bindUserGuest()

    fun getChannel(): PushChannelEnum?

    fun feedBackUserClick(msgId: String)

    fun feedBackUserReceive(msgId: String)

    fun turnOnPush(context: Context, callback: ActionCallback)
}
