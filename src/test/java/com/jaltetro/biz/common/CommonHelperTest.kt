package com.jaltetro.biz.common

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.common.detection.NetworkDetectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonHelperTest {

    @Before
    fun setUp() {
        BackendServer.start()
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theNetworkCheckRunsAndItsResultCanBeCopied() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // as the game asks for it through GameCommonHandler.networkDetection
        CommonHelper.showNetworkDetection(host, "1001", "https://api.example", 0)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(NetworkDetectionActivity::class.java, intent).setup().get()
        val status = page.findViewById<TextView>(R.id.tv_status)
        val done = page.getString(R.string.detection_status_done)
        val end = System.currentTimeMillis() + 60_000
        while (status.text.toString() != done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(done, status.text.toString())
        val rows = page.findViewById<RecyclerView>(R.id.rv_detection).adapter!!.itemCount
        assertTrue("rows: $rows", rows > 3)

        page.findViewById<TextView>(R.id.tv_copy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val text = clip.getItemAt(0).text.toString()
        assertTrue(text, text.contains("1001") || text.contains("CDN"))
    }

    @Test
    fun theOnlineServiceUrlCarriesTheEncryptedUser() {
        val url = CommonHelper.onlineServiceUrl("sherlock", "1001")
        assertTrue(url, url.startsWith("https://cs-docking.example/page/flyWhale/chatWithLogin?userSource=sherlock&userInfo="))
        assertTrue(url, !url.contains("1001"))
    }
}
