package cn.ralneza.android.core.base.webview

import android.app.Activity
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean
import com.google.gson.Gson
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JoJoBridgeWebViewTest {

    /** A page-facing interface like the app's (BaseJsInterface). */
    class GreetingJsInterface : JoJoJsInterface {
        @JoJoJsMethod
        fun greet(@JoJoJsParameter("name") name: String?, @JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
            callBack.result(Gson().toJson(JoJoJsDataBean().apply { status = 200; msg = "success"; data = "hello $name" }))
        }
    }

    private fun call(view: JoJoBridgeWebView, client: BridgeWebViewClient, method: String, params: String, id: String): String {
        val url = "jojobridge://invoke?method=$method&params=${URLEncoder.encode(params, "UTF-8")}&callbackId=$id"
        assertTrue(client.shouldOverrideUrlLoading(view, url))
        ShadowLooper.idleMainLooper()
        return shadowOf(view).lastEvaluatedJavascript
    }

    @Test
    fun aPageReachesTheBasicAndTheRegisteredJsMethods() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As WebViewContainer sets it up.
        val view = JoJoBridgeWebView(activity).also { activity.setContentView(it) }
        view.helper.register(GreetingJsInterface())
        val client = BridgeWebViewClient(view)
        client.onPageFinished(view, "https://h5.example/index.html")

        val greeting = call(view, client, "greet", """{"name":"Lily"}""", "1")
        assertTrue(greeting, greeting.startsWith("window.jojoJsCallBack && window.jojoJsCallBack(\"1\", "))
        assertTrue(greeting, greeting.contains("hello Lily"))

        val hasApi = call(view, client, "hasApi", """{"methodName":"greet"}""", "2")
        assertTrue(hasApi, hasApi.contains("\\\"hasApi\\\\\\\":true"))
        val noApi = call(view, client, "hasApi", """{"methodName":"pay"}""", "3")
        assertTrue(noApi, noApi.contains("\\\"hasApi\\\\\\\":false"))
        // Ordinary links are left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://h5.example/next.html"))
    }
}
