package cn.ralneza.tools.resdomain

import backend.BackendServer
import cn.ralneza.tools.resdomain.cache.ResDomainCache
import cn.ralneza.tools.resdomain.callback.IGetUrlCallback
import cn.ralneza.tools.resdomain.net.ResDomainClient
import com.tencent.mmkv.MMKV
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ResDomainManagerTest {

    private fun realUrl(url: String): String {
        var result = ""
        val done = CountDownLatch(1)
        ResDomainManager.getRealUrl(url, object : IGetUrlCallback {
            override fun onSuccess(urlPath: String?, oldUrlPath: String) {
                result = urlPath.orEmpty(); done.countDown()
            }

            override fun onFail(oldUrlPath: String, errorCode: Int, errorMsg: String) {
                result = "fail $errorCode"; done.countDown()
            }
        })
        repeat(100) { if (!done.await(50, TimeUnit.MILLISECONDS)) ShadowLooper.idleMainLooper() }
        return result
    }

    @Test
    fun aFailedCdnUrlMovesToTheNextDomainOfItsGroup() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        // As InitializeHelper calls it (2 = dev).
        ResDomainManager.init(2, app)
        assertEquals("https://public-b.cdn.example/book/1.zip", realUrl("https://public-a.cdn.example/book/1.zip"))
        assertEquals("https://public-a.cdn.example/book/1.zip", realUrl("https://public-c.cdn.example/book/1.zip"))
        assertTrue(realUrl("https://other.example/book/1.zip").startsWith("fail"))
    }

    @Test
    fun aStoredListThatIsNoListFallsBackToTheBuiltInOne() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The server answered with a page instead of the list.
        ResDomainCache.saveCdnListWithTimeStamp("<html>")
        var result = ""
        ResDomainClient(2).getRealUrl("https://public-a.cdn.example/book/1.zip", object : IGetUrlCallback {
            override fun onSuccess(urlPath: String?, oldUrlPath: String) {
                result = urlPath.orEmpty()
            }

            override fun onFail(oldUrlPath: String, errorCode: Int, errorMsg: String) {
                result = "fail $errorCode"
            }
        })
        assertEquals("https://public-b.cdn.example/book/1.zip", result)
    }
}
