package com.jaltetro.bridge.downloader

import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.bridge.handle.UnityHandler
import com.unity3d.player.UnityPlayer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameResDownloadHandlerTest {

    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // registered the way the game launcher does
        UnityHandler.me()!!.hybrid.registerApi(GameResDownloadHandler(app, OkHttpClient()))
    }

    /** The last reply Unity got for reqSn whose type is one of [types]. */
    private fun replyTo(reqSn: String, vararg types: Int): JsonObject {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            UnityPlayer.sentMessages().filter { it[2].contains("\"$reqSn\"") }.map {
                val value = JsonParser.parseString(it[2]).asJsonObject.get("value").asString
                JsonParser.parseString(Uri.decode(value)).asJsonObject
            }.lastOrNull { it.getAsJsonObject("data")?.get("type")?.asInt in types.toList() || it.get("code").asInt != 200 }
                ?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no reply for $reqSn")
    }

    @Test
    fun theGameDownloadsItsResourcesIntoTheGivenFiles() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "game")
        val params = """{"identifier":"lesson-1","downloadList":[
            {"url":"https://public-a.cdn.example/game/lesson1.zip","filePath":"${dir.path}/lesson1.zip"},
            {"url":"https://public-a.cdn.example/game/cover.png","filePath":"${dir.path}/cover.png"}]}"""
        AndroidBridge.getInstance().unityCallAndroid(
            "jojo://com.jaltetro.bridge.downloader.GameResDownloadHandler/beginDownloadIdentifier?param=" +
                Uri.encode(params) + "&req_sn=d_1"
        )
        val reply = replyTo("d_1", 2, 3)
        val data = reply.getAsJsonObject("data")
        assertEquals(reply.toString(), 2, data.get("type").asInt)
        assertEquals(2, data.getAsJsonArray("successList").size())
        assertTrue(File(dir, "lesson1.zip").length() > 0)
        assertTrue(File(dir, "cover.png").length() > 0)
    }

    @Test
    fun aMissingFileIsReportedAsAFailedTask() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "game")
        val params = """{"identifier":"lesson-2","downloadList":[
            {"url":"https://public-a.cdn.example/game/missing.bin","filePath":"${dir.path}/missing.bin"}]}"""
        AndroidBridge.getInstance().unityCallAndroid(
            "jojo://com.jaltetro.bridge.downloader.GameResDownloadHandler/beginDownloadIdentifier?param=" +
                Uri.encode(params) + "&req_sn=d_2"
        )
        val data = replyTo("d_2", 2, 3).getAsJsonObject("data")
        assertEquals(3, data.get("type").asInt)
        assertEquals(1, data.getAsJsonArray("failedList").size())
    }
}
