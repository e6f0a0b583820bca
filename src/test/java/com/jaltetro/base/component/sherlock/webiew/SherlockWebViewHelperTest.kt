package com.jaltetro.base.component.sherlock.webiew

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.business.waitUntil
import com.jaltetro.lib.webview.WebViewActivity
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

@RunWith(RobolectricTestRunner::class)
class SherlockWebViewHelperTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    private fun openPage(url: String): WebViewActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SherlockWebViewHelper.launch(host, url, "活动页", webContainerBuilder = WebViewContainerBuilderImpl())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun theWebPageOpensWithItsTitleAndUrl() {
        val page = openPage("https://act.company.example/activity/index.html")
        val title = page.findViewById<TextView>(com.jaltetro.lib.webview.R.id.tv_web_title)
        assertEquals("活动页", title.text.toString())
        val webView = page.mWebViewContainer.mJoJoBridgeWebView
        assertEquals("https://act.company.example/activity/index.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun apkLinksGoToTheBrowserAndOtherLinksStayInThePage() {
        val page = openPage("https://act.company.example/activity/index.html")
        val interceptor = page.mWebViewContainer.getUrlInterceptor()!!
        val webView = page.mWebViewContainer.mJoJoBridgeWebView
        assertTrue(interceptor.interceptor(webView, Uri.parse("https://files.example/app-release.apk")))
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertFalse(interceptor.interceptor(webView, Uri.parse("https://act.company.example/activity/next.html")))
    }

    @Test
    fun theWechatH5PayPageLoadsAndItsPayLinkGoesToWechat() {
        val page = openPage("https://act.company.example/shop/index.html")
        val interceptor = page.mWebViewContainer.getUrlInterceptor()!!
        val webView = page.mWebViewContainer.mJoJoBridgeWebView
        assertFalse(interceptor.interceptor(webView, Uri.parse("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1")))
        assertTrue(interceptor.interceptor(webView, Uri.parse("weixin://wap/pay?prepayid%3D1")))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePageAsksTheAppForItsInfoThroughTheJsBridge() {
        val page = openPage("https://act.company.example/activity/index.html")
        var answer: String? = null
        val handled = page.mWebViewContainer.mJoJoBridgeWebView.helper.invoke("appInfo", "{}") { _, json -> answer = json }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handled)
        val bean = com.google.gson.JsonParser.parseString(answer).asJsonObject
        assertEquals(200, bean.get("status").asInt)
        assertTrue(bean.get("data").asString.contains("com.brinovel.JoJoSherlock"))
        // a method no interface declares is not handled
        assertFalse(page.mWebViewContainer.mJoJoBridgeWebView.helper.invoke("noSuchMethod", "{}") { _, _ -> })
    }

    @Test
    fun aPageOpensTheNextInLandscapeWhenItAsksForIt() {
        val page = openPage("https://act.company.example/activity/index.html")
        // the bridge's orientation: 0 portrait, 1 landscape
        page.mWebViewContainer.mJoJoBridgeWebView.helper.invoke("tmOpenUrl",
            """{"url":"https://act.company.example/activity/next.html","needNavigation":1,"orientation":1,"title":"下一页"}""") { _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(page).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val next = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, next.requestedOrientation)
    }

    @Test
    fun aWebPageSharedToWechatWithoutAThumbnailIsAnswered() {
        val page = openPage("https://act.company.example/activity/index.html")
        var answer: String? = null
        page.mWebViewContainer.mJoJoBridgeWebView.helper.invoke("shareToWX",
            """{"scene":0,"shareType":0,"title":"新绘本","desc":"快来读","image":"","url":"https://act.company.example/activity/index.html"}""") { _, json -> answer = json }
        waitUntil(3_000) { answer != null }
        assertEquals(200, com.google.gson.JsonParser.parseString(answer).asJsonObject.get("status").asInt)
    }
}
