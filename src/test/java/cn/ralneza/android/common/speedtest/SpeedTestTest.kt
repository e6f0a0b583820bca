package cn.ralneza.android.common.speedtest

import backend.BackendServer
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {

    @Test
    fun aCdnFileIsTimedFromItsServer() {
        BackendServer.start()
        // As CdnManager calls it.
        val result = SpeedTest.get().test(SpeedTestTask("https://public-a.cdn.example/speed/cover-9.png"), okHttpClient = OkHttpClient())
        assertTrue(result.isSuccess)
        assertTrue(result.downloadSize > 0)
        assertEquals("127.0.0.1", result.serviceIp)

        assertFalse(SpeedTest.get().test(SpeedTestTask("https://public-a.cdn.example/speed/none.bin"), okHttpClient = OkHttpClient()).isSuccess)
    }
}
