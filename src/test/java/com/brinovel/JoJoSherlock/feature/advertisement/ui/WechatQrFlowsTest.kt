package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.advertisement.action.MiniProgramActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.action.WxMiniProgramActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.main.push.DeeplinkImpl
import com.google.gson.JsonObject
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.waitUntil
import com.jaltetro.support.account.login.AccountTestApp
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 6: without WeChat the park/report/mini-program/push entries show QR codes; the park unlocks through the followers API. */
@RunWith(RobolectricTestRunner::class)
class WechatQrFlowsTest {

    private lateinit var host: AppCompatActivity

    @Before
    fun signIn() {
        BusinessTestEnv.signIn("13900000${(100..999).random()}")
        JoinResultFlow.setParkUnlock(false)
        host = AccountTestApp.host()
    }

    @Test
    fun parkAdWithoutWechatShowsTheWorkQrAndTheScanReportUnlocksThePark() {
        val data = JsonObject().apply {
            addProperty("task_type", "AndroidAddQW")
            addProperty("mp_url", "https://web.example/qw/add?phone=QW-7")
        }
        val template = "ShiZi3BookMiniProgramTemplate"
        AdvertisementManager.cacheAd("ShiZi3ParkAD", mutableListOf(AdvertisementVo("9", "park", "ShiZi3ParkAD", "", template, data)))
        WxMiniProgramActionImpl("9", template, data, "AMUSEMENT_PARK").onAdAction(null)
        val qr = shown("ParkingUnlockQrcodeDialogFragment")
        assertTrue(hasQr(qr))
        qr.requireView().findViewById<View>(R.id.ibt_qr_code_close).performClick()
        val notify = shown("ParkingDialogQwUnlockNotify")
        notify.requireView().findViewById<View>(R.id.bt_confirm).performClick()
        // POST followers {WECHAT_ENTERPRISE, QW-7}, then the park opens
        waitUntil { JoinResultFlow.parkUnlock() }
        // GET followers now lists it: the park stays unlocked
        assertTrue(runBlocking { AdParkUtils.getParkUnlockStatus() })
    }

    @Test
    fun miniProgramParkQrComesFromTheBackendAndClosingWithoutAFollowerKeepsTheParkLocked() {
        val data = JsonObject().apply { addProperty("mp_url", "https://web.example/mini") }
        AdvertisementManager.cacheAd("ShiZi3ParkAD", mutableListOf(AdvertisementVo("8", "park", "ShiZi3ParkAD", "", "ShiZi3MiniProgramTemplate", data)))
        WxMiniProgramActionImpl("8", "ShiZi3MiniProgramTemplate", data, "AMUSEMENT_PARK").onAdAction(null)
        val qr = shown("ParkingUnlockQrcodeDialogFragment")
        waitUntil { hasQr(qr) }
        qr.requireView().findViewById<View>(R.id.ibt_qr_code_close).performClick()
        waitUntil { host.supportFragmentManager.findFragmentByTag("ParkingUnlockQrcodeDialogFragment") == null }
        assertFalse(JoinResultFlow.parkUnlock())
    }

    @Test
    fun learnReportAdWithoutWechatShowsTheBackendQrAndClosesAfterTheBindCheck() {
        WxMiniProgramActionImpl("7", "ShiZi3MiniProgramTemplate", JsonObject(), "LEARN_REPORT").onAdAction(null)
        val qr = shown("LearnReportUnlockQrDialogFragment")
        waitUntil { hasQr(qr) }
        qr.requireView().findViewById<View>(R.id.ibt_qr_code_close).performClick()
        waitUntil { host.supportFragmentManager.findFragmentByTag("LearnReportUnlockQrDialogFragment") == null }
    }

    @Test
    fun miniProgramAdWithoutWechatShowsTheAppQrDialog() {
        val events = mutableListOf<String>()
        val data = JsonObject().apply { addProperty("mp_url", "https://web.example/page") }
        MiniProgramActionImpl("6", "channel", data).onAdAction { events.add(it); true }
        val qr = shown("MiniProgramQrCodeDialogFragment")
        assertTrue(qr is MiniProgramQrCodeDialogFragment && hasQr(qr))
        qr.requireView().findViewById<View>(R.id.ibt_qr_code_close).performClick()
        assertEquals(listOf("QrCodeDialogShow", "QrCodeDialogClose"), events)
    }

    @Test
    fun pushMiniProgramLinkWithoutWechatOpensTheQrScreen() {
        DeeplinkImpl().analysisDeeplink("sherlock://push/50000?link_without_wechat=" + android.net.Uri.encode("https://web.example/gzh"))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PushQrcodeActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PushQrcodeActivity::class.java, intent).setup().get()
        waitUntil { (screen.findViewById<ImageView>(R.id.iv_qr_code).drawable != null) }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_qr_code_status).visibility)
    }

    private fun shown(tag: String): DialogFragment {
        var f: DialogFragment? = null
        waitUntil { f = host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?; f?.view != null }
        return f!!
    }

    private fun hasQr(f: DialogFragment) =
        f.requireView().findViewById<ImageView>(R.id.iv_qr_code).drawable != null &&
            f.requireView().findViewById<View>(R.id.tv_qr_code_status).visibility == View.GONE
}
