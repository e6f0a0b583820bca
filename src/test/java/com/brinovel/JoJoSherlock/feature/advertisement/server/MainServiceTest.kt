package com.brinovel.JoJoSherlock.feature.advertisement.server

import cn.ralneza.build.jservice.JServiceManager
import com.google.gson.JsonObject
import com.jaltetro.base.component.jservice.IMainService
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 9: the app's MainService is the IMainService the JService registry hands out, answering cached ads. */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    @Test
    fun mainServiceAnswersTheCachedAdData() {
        JServiceManager.instance.init(RuntimeEnvironment.getApplication())
        val service = JServiceManager.instance.getService(IMainService::class.java)
        assertTrue(service is MainService)
        val data = JsonObject().apply { addProperty("ssl_err_handle", "proceed") }
        AdvertisementManager.cacheAd("WebSslErrHandlerParameter",
            mutableListOf(AdvertisementVo("1", "ssl", "WebSslErrHandlerParameter", "", "", data)))
        assertEquals("proceed", service!!.getAdData("WebSslErrHandlerParameter")?.get("ssl_err_handle")?.asString)
        assertNull(service.getAdData("NoSuchPosition"))
    }
}
