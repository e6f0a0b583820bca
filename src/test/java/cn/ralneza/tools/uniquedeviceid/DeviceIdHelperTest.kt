package cn.ralneza.tools.uniquedeviceid

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdHelperTest {

    @Test(timeout = 30000)
    fun withoutAnOaidTheDeviceKeepsOneGeneratedId() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        // As DeviceIdSdk and InfoDeviceUtil call it.
        DeviceIdHelper.preInit()
        val id = DeviceIdHelper.getDeviceId(app)
        assertTrue(id, id.startsWith("uuid="))
        assertEquals(id, DeviceIdHelper.getDeviceId(app))
        assertEquals("", DeviceIdHelper.getOAID(app))
    }
}
