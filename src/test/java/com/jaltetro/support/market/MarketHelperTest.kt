package com.jaltetro.support.market

import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.business.waitUntil
import com.jaltetro.lib.environment.EnvironmentManager
import com.tencent.mmkv.MMKV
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
class MarketHelperTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.initialize(app)
        EnvironmentManager.init(app)
        // as InitializeHelper does
        MarketHelper.initMarket(app, 0, "sherlock-product", "0123456789abcdef")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun aSignedInUserGetsTheShopPageOfTheMall() {
        MarketHelper.getMarket().updateUserInfo("1001", "小明", "", "13800000000", "user-token", mapOf("vip" to 0))
        var opened = false
        MarketHelper.getMarket().openMarket("sku-9", "home", { opened = true }, { _, m -> throw AssertionError(m) })
        waitUntil { opened }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SherlockMarketActivity::class.java.name, intent.component?.className)
        val url = intent.getBundleExtra("arguments")!!.getString("url")!!
        assertTrue(url, url.contains("token=user-token") && url.contains("mallId=mall-phone") && url.contains("bundleID=com.brinovel.JoJoSherlock"))
        assertTrue(url, url.endsWith("&skuId=sku-9&referrer=home"))
    }

    @Test
    fun aSignedOutUserIsSentToLoginFirst() {
        var loginAsked = false
        MarketHelper.registerLogin { loginAsked = true }
        MarketHelper.getMarket().updateUserInfo("", "", "", "", "", null)
        MarketHelper.getMarket().openMarket(null, null, { throw AssertionError("opened") }, null)
        waitUntil { loginAsked }
        assertTrue(loginAsked)
        assertTrue(MarketHelper.getMarket().isOpenMarketContinue())
    }
}
