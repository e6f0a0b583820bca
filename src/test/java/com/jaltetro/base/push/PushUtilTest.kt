package com.jaltetro.base.push

import android.os.Looper
import backend.BackendServer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.push.deeplink.IDeeplink
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.mi.JoJoMiPushReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushUtilTest {

    @Test
    fun aTappedPushWhileTheAppIsClosedStartsTheAppInsteadOfOpeningTheLink() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.initialize(app)
        val links = mutableListOf<String>()
        // as InitializeHelper does
        PushUtil.initPush(app, object : IDeeplink {
            override fun cacheDeeplink(deeplink: String) { links += "cache:$deeplink" }
            override fun deeplinkCache(): String? = links.lastOrNull()
            override fun analysisDeeplink(targetUrl: String) { links += "open:$targetUrl" }
        })
        val message = MessageWrapper(
            channel = "HUAWEI", msgId = "m-1", title = "新绘本", body = "快来读",
            data = hashMapOf("targetUrl" to "jojo://picbook/detail?id=7")
        )
        // the click on the notification, as the MiPush receiver passes it on
        JoJoMiPushReceiver().onNotificationMessageClicked(app, MiPushMessage(message.body,
            mapOf(JoJoPushConstant.DATA_KEY to GsonUtils.toJson(message))))
        val intent = shadowOf(app).nextStartedActivity
        val handler = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(PushIntentHandlerActivity::class.java.name, handler.name)
        Robolectric.buildActivity(PushIntentHandlerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.brinovel.JoJoSherlock.feature.splash.SplashActivity", started.component?.className)
        // the link is kept for the splash (in the app's cache once the privacy agreement is agreed)
        assertEquals(emptyList<String>(), links.filter { it.startsWith("open:") })
    }
}
