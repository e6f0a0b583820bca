package com.brinovel.JoJoSherlock.common.bridge

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.old.sherlock.OldSherLockLauncher
import com.jaltetro.support.market.MarketHelper
import com.jaltetro.support.market.SherlockMarketActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 10: the Cocos game's scripts call the app's bridge handlers through jojo:// paths, as registered by the
 * game process's start, and get their answers back as scripts.
 */
@RunWith(RobolectricTestRunner::class)
class GameBridgeHandlersTest {

    /** What SherlockApplication runs in the game process: the bridge handlers registered for the Cocos engine. */
    private fun gameProcess() {
        HomeTestEnv.gameProcess()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    /** A script's call, as the Cocos engine sends it, and the first answer the script gets that is [final]: {code, message, data}. */
    private fun call(handler: String, method: String, params: String = "{}", final: (JsonObject) -> Boolean = { true }): JsonObject {
        val reqSn = "c_${++sn}"
        AndroidBridge.cocos2dxCallAndroid("jojo://$handler/$method?param=${Uri.encode(params)}&req_sn=$reqSn")
        repeat(200) {
            Cocos2dxJavascriptJavaBridge.evaluated().filter { it.contains("\\\"req_sn\\\":\\\"$reqSn\\\"") }.map { script ->
                val json = script.substringAfter("nativeCallbackGame(\"").substringBeforeLast("\")")
                    .replace("\\\"", "\"").replace("\\\\", "\\")
                val value = JsonParser.parseString(json).asJsonObject.get("value").asString
                JsonParser.parseString(Uri.decode(value)).asJsonObject
            }.firstOrNull(final)?.let { return it }
            HomeTestEnv.settle(1)
        }
        throw AssertionError("no answer to $method")
    }

    @Test
    fun theSherlockHandlerAnswersTheGamesQuestions() {
        gameProcess()
        assertEquals(SherlockConstant.PRODUCT_KEY, call("com.jaltetro.bridge.sherlock.GameSherlockHandler", "getProductKey")
            .getAsJsonObject("data").get("productKey").asString)
        call("com.jaltetro.bridge.sherlock.GameSherlockHandler", "setOldSherlockStudyCache", """{"cacheData":"{\"lesson\":3}"}""")
        assertEquals("{\"lesson\":3}", call("com.jaltetro.bridge.sherlock.GameSherlockHandler", "getOldSherlockStudyCache")
            .getAsJsonObject("data").get("cacheData").asString)
        call("com.jaltetro.bridge.sherlock.GameSherlockHandler", "increaseTodayLearnedNum")
        assertEquals(1, call("com.jaltetro.bridge.sherlock.GameSherlockHandler", "getTodayLearnedCount")
            .getAsJsonObject("data").get("learnedCount").asInt)
    }

    @Test
    fun theAdHandlerAnswersForItsPosition() {
        gameProcess()
        val ad = call("com.jaltetro.bridge.ad.GameAdvertisementHandler", "openAdByAdPosition", """{"adPositionKey":"ShiZi3GameAD"}""")
        // no game data service is bound to this screen: the ad is not opened, the script still gets its answer
        assertEquals(200, ad.get("code").asInt)
        assertTrue(ad.getAsJsonObject("data").get("isOpened").isJsonNull)
        val bad = call("com.jaltetro.bridge.ad.GameAdvertisementHandler", "openAdByAdPosition", "not json")
        assertEquals(401, bad.get("code").asInt)
    }

    @Test
    fun theMarketHandlerOpensTheMall() {
        gameProcess()
        // the mall's settings and the signed-in user, as the main process keeps them for the game's
        MarketHelper.initMarket(RuntimeEnvironment.getApplication(), 0, SherlockConstant.PRODUCT_KEY, SherlockConstant.PRODUCT_SECRET)
        MarketHelper.getMarket().updateUserInfo("1001", "小明", "", "13800000000", "user-token", null)
        assertEquals(200, call("com.jaltetro.bridge.market.GameMarketHandler", "openMarket").get("code").asInt)
        assertEquals(SherlockMarketActivity::class.java.name, HomeTestEnv.nextStarted()?.component?.className)
    }

    @Test
    fun theNetworkingAndDownloadHandlersAnswer() {
        gameProcess()
        val reply = call("com.jaltetro.bridge.net.GameNetworkingHandler", "request",
            """{"request":{"url":"http://appfiles.example/static/jojosherlock/files2_2/version/version.json","requestMethod":"GET"}}""")
        // the game's own request, answered with the server's body
        assertEquals(200, reply.get("code").asInt)
        assertEquals("1", reply.getAsJsonObject("data").get("preload").asString)
        val need = call("com.jaltetro.bridge.downloader.GameResDownloadPlusHandler", "needDownload",
            """{"downloadList":[{"url":"https://public-a.cdn.example/game/lesson1.zip","filePath":"res/lesson1.zip","checkPath":"/tmp/none/lesson1"}]}""")
        // a resource not on the device is to be downloaded
        assertTrue(need.getAsJsonObject("data").get("result").asBoolean)
        // downloaded, the zip is unzipped beside it and the game told it succeeded (type 2; 1 is progress)
        val done = call("com.jaltetro.bridge.downloader.GameResDownloadPlusHandler", "beginDownloadIdentifier",
            """{"identifier":"lesson1","downloadList":[{"url":"https://public-a.cdn.example/game/lesson1.zip","filePath":"res/lesson1.zip","checkPath":"res/lesson1"}]}""")
            { it.getAsJsonObject("data")?.get("type")?.asInt != 1 }
        assertEquals(2, done.getAsJsonObject("data").get("type").asInt)
        assertTrue(java.io.File(OldSherLockLauncher.preloadResourceDir(), "res/lesson1/version.txt").isFile)
    }

    companion object {
        private var sn = 0
    }
}
