package com.jaltetro.base.configplatform

import android.os.Looper
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.google.gson.JsonElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ConfigPlatformImplTest {

    @Before
    fun setUp() {
        BackendServer.start()
        Utils.init(RuntimeEnvironment.getApplication())
        JoJoConfigClient.init("sherlock-product", "0123456789abcdef", true)
        JoJoConfigClient.setAppChannel("ralneza")
    }

    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.Unconfined) { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no answer from the config centre", job.isCompleted)
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }

    @Test
    fun configOfAKeyComesFromTheConfigCentre() {
        val response = await {
            ConfigPlatformImpl().obtainConfig(ConfigPlatformRequest("WebSslErrHandlerParameter", emptyMap()))
        }
        assertEquals(200, response.code)
        assertEquals("WebSslErrHandlerParameter", response.data?.configKey)
        assertNotNull(response.data?.configValue)
    }

    @Test
    fun aRefusedRequestIsReportedAsAFailure() {
        // the config centre refuses a request without a key (isSuccess false)
        val response = await { ConfigPlatformImpl().obtainConfig(ConfigPlatformRequest("", emptyMap())) }
        assertEquals(400, response.code)
        assertEquals("configKey 不能为空-", response.message)
    }

    @Test
    fun rulesOfAnAdPositionComeAsAList() {
        val response = await {
            ConfigPlatformImpl().obtainConfigs(ConfigPlatformRequest("ShiZi3HomeAD", emptyMap()))
        }
        assertEquals(200, response.code)
        assertTrue(response.data!!.isNotEmpty())
    }

    @Test
    fun aSecondRequestIsOfferedTheCachedConfigFirst() {
        await { ConfigPlatformImpl().obtainConfig(ConfigPlatformRequest("ShiZi3OpenAD", emptyMap())) }
        var cached: JsonElement? = null
        JoJoConfigClient.getConfigInfoWithKeyNew("ShiZi3OpenAD", null, object :
            JoJoConfigClient.OnConfigCallback<JsonElement> {
            override fun onStart() {}
            override fun onResult(data: JsonElement?) {}
            override fun onCache(data: JsonElement?): Boolean {
                cached = data
                return true
            }
            override fun onFail(msg: String?, e: Throwable) {}
        })
        await { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ShiZi3OpenAD", cached?.asJsonObject?.get("configKey")?.asString)
    }
}
