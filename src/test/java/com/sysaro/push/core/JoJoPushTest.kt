package com.sysaro.push.core

import android.os.Build
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.push.PushLogProxy
import com.jaltetro.base.push.PushNetWork
import com.jaltetro.base.push.PushStorage
import com.jaltetro.business.waitUntil
import com.sysaro.push.core.external.JoJoPush
import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class JoJoPushTest {
    private val app = RuntimeEnvironment.getApplication()

    // As PushUtil configures it.
    private fun init() {
        BackendServer.start()
        // The installed app's version, as a device reports it (the manifest here names none).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        Utils.init(app)
        MMKV.initialize(app)
        NetworkManager.initialize("DEV")
        val config = JoJoPushConfig()
        config.logProxy = PushLogProxy()
        config.storageProxy = PushStorage()
        config.networkProxy = PushNetWork()
        JoJoPush.me.init(app, false, config)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTokenIsBoundToTheUserWhoLogsInAndUnboundAtLogout() {
        init()
        assertEquals(PushChannelEnum.XIAOMI, JoJoPush.me.getChannel())
        val storage = PushStorage()
        // The MiPush registration id arrived as the device token.
        assertTrue(storage.getString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND).isNotEmpty())

        JoJoPush.me.bindUserLoggedIn("42")
        waitUntil { storage.getString(JoJoPushConstant.KEY_BIND_USER) == "42" }
        assertEquals(storage.getString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND), storage.getString(JoJoPushConstant.KEY_DEVICE_TOKEN))

        JoJoPush.me.bindUserLogout("42")
        waitUntil { storage.getString(JoJoPushConstant.KEY_BIND_USER) == "-42" }
    }

    @Test
    fun theBrandPicksTheChannel() {
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "HONOR")
        init()
        assertEquals(PushChannelEnum.HUAWEI, JoJoPush.me.getChannel())
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "vivo")
        init()
        assertEquals(PushChannelEnum.VIVO, JoJoPush.me.getChannel())
    }
}
