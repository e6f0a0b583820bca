package com.jaltetro.support.advertisement

import android.os.Looper
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.brinovel.JoJoSherlock.feature.advertisement.impl.ServerConfigAdImpl
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowCacheImpl
import com.google.gson.JsonObject
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.ad.factory.IAdFactory
import com.jaltetro.support.advertisement.ad.AdResponseVo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AdvertisementManagerTest {

    @Test
    fun anAdPositionIsFetchedCachedAndItsShowsCounted() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.initialize(app)
        // the app's own config-centre source and show cache; ads are built from configKey/adId
        AdvertisementManager.init(ServerConfigAdImpl(), object : IAdFactory {
            override fun createAdvertisementVo(data: JsonObject?): AdvertisementVo? = data?.let {
                AdvertisementVo(it.get("adId").asString, it.get("name").asString, it.get("configKey").asString,
                    it.get("channel").asString, it.get("configTemplateKey").asString, it)
            }
        }, AdShowCacheImpl())
        val job = GlobalScope.async(Dispatchers.Unconfined) { AdvertisementManager.setAd("ShiZi3OpenAD") }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("EXPERIMENTAL_API_USAGE")
        val response: AdResponseVo? = job.getCompleted()
        assertEquals(200, response?.code)
        val ad = AdvertisementManager.getAd("ShiZi3OpenAD")!!
        assertEquals("ShiZi3OpenAD", ad.adPositionKey)

        AdvertisementManager.saveAdShowTimes(ad.adId, 2)
        assertEquals(3, AdvertisementManager.obtainAdShowTimes(ad.adId)?.times)
        AdvertisementManager.saveAdShowTimes(ad.adId)
        assertNull(AdvertisementManager.obtainAdShowTimes(ad.adId))

        AdvertisementManager.removeAd("ShiZi3OpenAD", ad.adId)
        assertNull(AdvertisementManager.getAd("ShiZi3OpenAD"))
        assertTrue(AdvertisementManager.getAds("NoSuchPosition").isNullOrEmpty())
    }
}
