package com.jaltetro.bridge.core

import android.net.Uri
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.bridge.base.GameBaseHandler
import com.jaltetro.bridge.handle.UnityHandler
import com.jaltetro.bridge.log.GameLogHandler
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HybridTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // registered the way the game launcher does
        UnityHandler.me()!!.hybrid.registerApi(GameBaseHandler())
        UnityHandler.me()!!.hybrid.registerApi(GameLogHandler())
    }

    /** Waits for the reply Unity gets for reqSn: {code, message, data}. */
    private fun replyTo(reqSn: String): com.google.gson.JsonObject {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            UnityPlayer.sentMessages().firstOrNull { it[1] == "NativeCallbackUnity" && it[2].contains("\"$reqSn\"") }?.let {
                val value = JsonParser.parseString(it[2]).asJsonObject.get("value").asString
                return JsonParser.parseString(Uri.decode(value)).asJsonObject
            }
            Thread.sleep(20)
        }
        throw AssertionError("no reply for $reqSn")
    }

    @Test
    fun unityAsksForTheDeviceInfo() {
        AndroidBridge.getInstance().unityCallAndroid(
            "jojo://com.jaltetro.bridge.base.GameBaseHandler/getDeviceInfo?param=%7B%7D&req_sn=u_1"
        )
        val reply = replyTo("u_1")
        assertEquals(200, reply.get("code").asInt)
        val data = reply.getAsJsonObject("data")
        assertEquals("android", data.get("deviceSystemName").asString)
        assertEquals("com.brinovel.JoJoSherlock", data.get("applicationBundleID").asString)
        assertNotNull(data.get("deviceUUID"))
    }

    @Test
    fun aCallWithoutItsParametersIsAnsweredWithAParamError() {
        AndroidBridge.getInstance().unityCallAndroid(
            "jojo://com.jaltetro.bridge.log.GameLogHandler/setUserValue?param=&req_sn=u_2"
        )
        val reply = replyTo("u_2")
        assertEquals(401, reply.get("code").asInt)
        assertEquals("PARAM ERROR : setUserValue", reply.get("message").asString)
    }
}
