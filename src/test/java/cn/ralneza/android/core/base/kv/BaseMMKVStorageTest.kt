package cn.ralneza.android.core.base.kv

import cn.ralneza.android.core.base.util.IsSeewoGrayDisable
import cn.ralneza.android.core.base.util.UtilsStorage
import cn.ralneza.jaltetro.android.common.upgrade.storage.UpgradeStorage
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseMMKVStorageTest {

    @Test
    fun eachStorageKeepsItsValuesInItsOwnMap() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertFalse(UpgradeStorage.me.isUpgrade())
        UtilsStorage.me.putSeewoGray(true, null)
        UtilsStorage.me.putLandGray(1)
        UpgradeStorage.me.setIsUpgrade(true)

        assertTrue(UtilsStorage.me.getSeewoGrayDisable())
        assertEquals("", UtilsStorage.me.getSeewoGrayVersion())
        assertEquals(1, UtilsStorage.me.getLandGray())
        assertTrue(UpgradeStorage.me.isUpgrade())
        // UtilsStorage names its map; UpgradeStorage uses MMKV's default one.
        assertTrue(File(MMKV.getRootDir(), "mmkvModeUtils").exists())
        assertFalse(UtilsStorage.me.kv.containsKey("KEY_IS_UPGRADE"))
    }
}
