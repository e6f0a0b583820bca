package com.brinovel.JoJoSherlock.feature.initialize

import androidx.appcompat.app.AppCompatActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.google.gson.JsonParser
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.sherlock.webiew.WebViewContainerBuilderImpl
import com.jaltetro.lib.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 9: the H5 events the app's start registers answer a web page's calls through the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
class RegisterJsEventTest {

    private val LOGIN = "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"

    @Test
    fun aWebPageReachesTheAppsHandlers() {
        HomeTestEnv.initialized()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SherlockWebViewHelper.launch(host, "https://act.company.example/activity/index.html", "活动页",
            webContainerBuilder = WebViewContainerBuilderImpl())
        val page = HomeTestEnv.build<WebViewActivity>(HomeTestEnv.nextStarted()!!)
        HomeTestEnv.settle()
        val bridge = page.mWebViewContainer.mJoJoBridgeWebView.helper

        // the customer service: its page opens in a web view and the page gets an answer
        var answer: String? = null
        assertTrue(bridge.invoke("tmOpenCustomer", """{"customerServiceChannel":"Android"}""") { _, json -> answer = json })
        val service = HomeTestEnv.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, service.component?.className)
        HomeTestEnv.settle()
        assertEquals(200, JsonParser.parseString(answer).asJsonObject.get("status").asInt)

        // the login: the account SDK's login screen opens
        bridge.invoke("nativeLogin", "{}") { _, _ -> }
        assertEquals(LOGIN, HomeTestEnv.nextStarted()?.component?.className)

        // the new shop: a signed-out user is sent to login by the mall
        bridge.invoke("tmGotoNewShopPage", """{"referrer":"h5"}""") { _, _ -> }
        assertEquals(LOGIN, HomeTestEnv.nextStarted()?.component?.className)
    }
}
