package com.jaltetro.resources

import android.graphics.Color
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.resources.font.FontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aQrCodeIsDrawnAtTheAskedSize() {
        val bitmap = QrCodeEncoder.encodeAsBitmap("https://act.company.example/unlock?code=1", 300)!!
        assertEquals(300, bitmap.width)
        assertEquals(300, bitmap.height)
        // dark modules and light background both appear
        val pixels = IntArray(300 * 300).also { bitmap.getPixels(it, 0, 300, 0, 0, 300, 300) }
        assertNotEquals(pixels.count { it == Color.BLACK }, 0)
        assertNotEquals(pixels.count { it == Color.WHITE }, 0)
    }

    @Test
    fun theBookFontsLoadFromTheAssets() {
        assertNotNull(FontUtils.getFZKTJWTypeface())
        assertNotNull(FontUtils.getPinyinTypeface())
    }
}
