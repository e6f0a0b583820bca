package com.jaltetro.biz.upgrade

import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.service.UpgradeForegroundService
import com.jaltetro.biz.upgrade.ui.UpgradeDialogFragment
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.business.waitUntil
import com.jaltetro.lib.environment.EnvironmentManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {

    private val events = mutableListOf<String>()
    private var newVersion: UpgradeInfoVo? = null

    private val listener = object : IUpgradeEventListener {
        override fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {
            newVersion = newVersionInfo
            events += "new"
        }
        override fun onAlreadyLatestVersion(message: String) { events += "latest" }
        override fun onUpgradeFail(code: Int, message: String) { events += "fail:$message" }
        override fun onUpgradeExecuteInstall() { events += "install" }
    }

    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        EnvironmentManager.init(app)
        com.tencent.mmkv.MMKV.initialize(app)
        AppUpgrade.init(app, "ralneza", OkHttpClient())
    }

    @Test
    fun aNewerVersionShowsTheUpgradeDialog() {
        BackendServer.setLatestVersion("3.105.0", 30105000, false)
        // 1 GiB free on the data partition
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 18, 1 shl 18)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppUpgrade.Builder().setUpgradeEventListener(listener).build().checkUpgrade(activity)
        waitUntil { events.isNotEmpty() && activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") != null }
        assertEquals(listOf("new"), events)
        assertEquals("3.105.0", newVersion?.version)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") as? UpgradeDialogFragment)
    }

    @Test
    fun acceptingDownloadsTheCheckedPackageAndAsksToInstallIt() {
        BackendServer.setLatestVersion("3.106.0", 30106000, false)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 18, 1 shl 18)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppUpgrade.Builder().setUpgradeEventListener(listener).build().checkUpgrade(activity)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") as UpgradeDialogFragment
        dialog.requireView().findViewById<android.view.View>(com.jaltetro.lib.upgrade.R.id.btSure).performClick()
        val serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(UpgradeForegroundService::class.java.name, serviceIntent.component?.className)
        Robolectric.buildService(UpgradeForegroundService::class.java, serviceIntent).create().startCommand(0, 1)
        var install: android.content.Intent? = null
        waitUntil {
            install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            install != null || events.any { it.startsWith("fail") }
        }
        assertTrue(events.toString(), "install" in events)
        assertEquals(android.content.Intent.ACTION_VIEW, install?.action)
        assertEquals("application/vnd.android.package-archive", install?.type)
    }

    @Test
    fun aFullDiskStopsTheCheckBeforeAskingTheServer() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 100, 100)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppUpgrade.Builder().setUpgradeEventListener(listener).build().checkUpgrade(activity)
        waitUntil { events.isNotEmpty() }
        assertTrue(events.toString(), events.single().startsWith("fail:存储空间不足"))
    }
}
