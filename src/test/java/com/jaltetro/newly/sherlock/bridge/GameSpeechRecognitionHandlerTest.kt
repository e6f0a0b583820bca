package com.jaltetro.newly.sherlock.bridge

import android.Manifest
import android.net.Uri
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltetro.bridge.base.AndroidBridge
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 10: the Unity game's reading exercise hears the child through the app's speech handler. */
@RunWith(RobolectricTestRunner::class)
class GameSpeechRecognitionHandlerTest {

    /** A Unity script's call through the bridge; the answers it has got so far: {code, message, data}. */
    private fun unity(method: String, params: String, reqSn: String, until: (List<JsonObject>) -> Boolean): List<JsonObject> {
        AndroidBridge.getInstance().unityCallAndroid(
            "jojo://com.jaltetro.bridge.iflytek.GameSpeechRecognitionHandler/$method?param=${Uri.encode(params)}&req_sn=$reqSn")
        return answers(reqSn, until)
    }

    private fun answers(reqSn: String, until: (List<JsonObject>) -> Boolean): List<JsonObject> {
        var answers = emptyList<JsonObject>()
        repeat(100) {
            answers = UnityPlayer.sentMessages().filter { it[1] == "NativeCallbackUnity" && it[2].contains("\"$reqSn\"") }
                .map { JsonParser.parseString(Uri.decode(JsonParser.parseString(it[2]).asJsonObject.get("value").asString)).asJsonObject }
            if (until(answers)) return answers
            HomeTestEnv.settle(1)
        }
        throw AssertionError("$reqSn: $answers")
    }

    private fun type(answer: JsonObject) = answer.getAsJsonObject("data")?.get("type")?.asInt

    @Test
    fun theChildsReadingIsHeardAndMatched() {
        HomeTestEnv.gameProcess()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        System.setProperty("stubs.iflytek.text", "我喜欢音乐")

        unity("initSpeechSDK", "{}", "s_1") { it.isNotEmpty() }
        // out-of-range silence limits are refused
        assertEquals(401, unity("createSpeechRecognizer", """{"vadBos":10001,"vadEos":1000}""", "s_2") { it.isNotEmpty() }[0].get("code").asInt)
        unity("createSpeechRecognizer", """{"vadBos":4000,"vadEos":1000,"matchRules":"音乐","word":"音乐","fullContent":"我喜欢音乐"}""", "s_3") { a ->
            a.any { type(it) == 1 }
        }
        unity("startListening", "{}", "s_4") { it.isNotEmpty() }
        val result = answers("s_3") { a -> a.any { type(it) == 2 } }.first { type(it) == 2 }
        assertEquals("我喜欢音乐", result.getAsJsonObject("data").get("content").asString)
        assertTrue(result.getAsJsonObject("data").get("isMatch").asBoolean)
    }
}
