/*
 * Builds the string maps sent to the push backend: one binds a device token to a user, and two
 * report that a message was received (touch) or clicked. Each builder needs both the host app info
 * and a manager whose channelTag is non-null. Otherwise it returns null, so callers must handle a
 * missing map.
 */
package com.sysaro.push.core.internal.data.network

import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.data.HostAppInfo

object RequestParamBuilder {
    fun buildBindDeviceParam(
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?,
        userId: String,
        token: String
    ):  HashMap<String, String>? {

        // A null manager gives a null cId, which makes the whole result null.
        val cId = pushProxy?.channelTag?.toString()

        return if (hostAppInfo != null && cId != null) HashMap<String, String>().apply {
            put("appKey", hostAppInfo.appKey)
            // appVersion comes from getVersionName, so it is "-1" when the package lookup fails.
            put("appVersion", hostAppInfo.getVersionName())
            put("osPlatform", hostAppInfo.platForm)
            put("osVersion", hostAppInfo.osVersion.toString())
            put("userUid", userId)
            put("channel", cId)
            put("token", token)
        } else {
            null
        }
    }

    fun buildMessageTouchParam(
        msgId: String,
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?
    ):  HashMap<String, String>? {

        val cId = pushProxy?.channelTag?.toString()

        return if (hostAppInfo != null && cId != null) HashMap<String, String>().apply {
            put("msgId", msgId)
            put("appKey", hostAppInfo.appKey)
            put("osPlatform", hostAppInfo.platForm)
            put("channel", cId)
            // The touch and click reports always send a fixed success code and description; only
            // callbackType differs between them.
            put("code", "SUCCESS")
            put("desc", "成功")
            // callbackTime is the time this map is built, in epoch milliseconds, not the time the
            // message arrived.
            put("callbackTime", "${System.currentTimeMillis()}")
            put("callbackType", "touch")
        } else {
            null
        }
    }


    fun buildMessageClickParam(
        msgId: String,
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?
    ):  HashMap<String, String>? {

        val cId = pushProxy?.channelTag?.toString()

        return if (hostAppInfo != null && cId != null) HashMap<String, String>().apply {
            put("msgId", msgId)
            put("appKey", hostAppInfo.appKey)
            put("osPlatform", hostAppInfo.platForm)
            put("channel", cId)
            put("code", "SUCCESS")
            put("desc", "成功")
            put("callbackTime", "${System.currentTimeMillis()}")
            put("callbackType", "click")
        } else {
            null
        }
    }

}
