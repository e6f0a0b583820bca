package cn.ralneza.build.jservice

import android.app.Application
import cn.ralneza.build.jservice.interceptor.IInterceptor
import com.brinovel.JoJoSherlock.feature.advertisement.server.MainService
import com.google.gson.JsonObject
import com.jaltetro.base.component.jservice.IMainService
import com.jaltetro.business.picbook.api.IPicBookService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Listed in the registry but not marked @ComponentService: not registered. */
class UnmarkedMainService : IMainService {
    override fun getAdData(adKey: String): JsonObject? = null
}

@RunWith(RobolectricTestRunner::class)
class JServiceManagerTest {

    @Test
    fun getServiceReturnsTheRegisteredImplementationUntilAnInterceptorStopsIt() {
        // As SherlockApplication and WebSslErrExecute call it.
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication() as Application)
        val service = JServiceManager.getInstance().getService(IMainService::class.java)
        assertTrue(service is MainService)
        // the learning modules' implementations are found the same way
        assertTrue(JServiceManager.instance.getService(IPicBookService::class.java) is com.jaltetro.business.picbook.service.PicBookServiceImpl)

        JServiceManager.instance.registerInterceptor(IMainService::class.java, object : IInterceptor {
            override fun intercept() = true
        })
        assertNull(JServiceManager.getInstance().getService(IMainService::class.java))
        // the router outlives the test: let later callers through again
        JServiceManager.instance.registerInterceptor(IMainService::class.java, object : IInterceptor {
            override fun intercept() = false
        })
    }

    @Test
    fun theAppRegistryNamesTheSixServiceImplementations() {
        val registry = javaClass.classLoader!!.getResources("META-INF/jservice/component-services").toList()
            .map { it.readText() }.first { it.contains("MainService\n") && it.contains("JoJoCenterServiceImpl") }
        val names = registry.lines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertEquals(6, names.size)
    }
}
