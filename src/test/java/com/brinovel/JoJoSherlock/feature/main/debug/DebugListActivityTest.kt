package com.brinovel.JoJoSherlock.feature.main.debug

import android.app.Activity
import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.view.View
import android.widget.TextView
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.dialog.loading.FullLoadingViewModel
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.base.component.sherlock.payment.HuaweiPayHelper
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.waitUntil
import com.jaltetro.lib.info.EggCheckService
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.ralneza.debugutils.DebugConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.concurrent.TimeUnit

/** Job 8 (debug screen behind its gate) and job 11 (the "egg" a debug app switches on through IReadConfigProvider). */
@RunWith(RobolectricTestRunner::class)
class DebugListActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** What the external debug app does after the home screen's broadcast: bind EggCheckService and send its config. */
    private fun debugAppAnswers(pkg: String?, showEgg: Boolean, service: EggCheckService = Robolectric.buildService(EggCheckService::class.java).create().get()): IBinder {
        val binder = service.onBind(Intent())
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken("com.ralneza.debugutils.IReadConfigProvider")
        data.writeTypedList(if (pkg == null) emptyList() else listOf(DebugConfigBean().apply { pkgName = pkg; this.showEgg = showEgg }))
        assertTrue(binder.transact(1, data, reply, 0))
        reply.readException()
        return binder
    }

    @Test
    fun homeShowsTheDebugEntryOnlyOnceTheDebugAppSwitchesTheEggOn() {
        BusinessTestEnv.signIn("13700000001")
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the home screen's own entry (its fragment's layout holds another button of that id)
        val entry = HomeTestEnv.own(main, R.id.bt_debug_list)
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == "com.ralneza.debugutils.ACTION_APP_START" &&
                it.getStringExtra("com.ralneza.debugutils.DATA_PKG_NAME") == app.packageName
        })
        assertEquals(View.GONE, entry.visibility)
        // a config for another app leaves the entry hidden
        debugAppAnswers("com.other.app", true)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, entry.visibility)
        debugAppAnswers(app.packageName, true)
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); entry.visibility == View.VISIBLE }
        entry.performClick()
        assertEquals(DebugListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyEggConfigStopsTheService() {
        val service = Robolectric.buildService(EggCheckService::class.java).create().get()
        debugAppAnswers("com.other.app", true, service)
        assertFalse(shadowOf(service).isStoppedBySelf)
        debugAppAnswers(null, false, service)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun itemsRunTheirBodies() {
        BusinessTestEnv.signIn("13700000002")
        val screen = Robolectric.buildActivity(DebugListActivity::class.java).setup().get()
        val info = screen.findViewById<TextView>(R.id.tv_user_info)
        fun click(id: Int) { ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); screen.findViewById<View>(id).performClick() }

        click(R.id.bt_random_ab_tag)
        assertTrue(UserHelper.getAbTag() in listOf("ABTag_1", "ABTag_2") && info.text.contains("当前AbTag：${UserHelper.getAbTag()}"))

        val loading = ViewModelProvider(screen)[FullLoadingViewModel::class.java]
        click(R.id.bt_show_full_loading)
        ShadowLooper.idleMainLooper()
        assertEquals(0, loading.progressLive.value!!.progress)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(loading.progressLive.value)
        assertTrue(info.text.contains("关闭全局loading"))

        click(R.id.bt_speech_recognize)
        waitUntil { info.text.contains("初始化识字") }

        click(R.id.bt_request_unzip)
        waitUntil { info.text.contains("解压成功") }

        File(PathUtils.getExternalAppFilesPath() + "/screenShot.png").apply { parentFile?.mkdirs(); writeBytes(ByteArray(64) { it.toByte() }) }
        click(R.id.bt_request_upload)
        waitUntil { loading.progressLive.value?.progress == 100 }

        // the downloader as the app's start sets it up; the book zip lands in files/download
        com.jaltetro.base.download.DownloadHelper.init(app)
        val zip = File(PathUtils.getExternalAppFilesPath() + "/download/test.zip")
        click(R.id.bt_request_download)
        waitUntil { zip.length() > 0 && screen.supportFragmentManager.findFragmentByTag("testDownload") == null }

        // the empty button joined to DebugListDeleteCommonResClickListener: the unpacked CommonRes goes, its version with it
        val commonRes = File(PathUtils.getExternalAppFilesPath() + "/CommonRes").apply { mkdirs() }
        SherlockCacheManager.commonResVersion = "7"
        click(R.id.bt_delete_newsherlock_res)
        assertFalse(commonRes.exists())
        assertEquals("", SherlockCacheManager.commonResVersion)

        try { click(R.id.bt_crash_test); throw AssertionError("no crash") } catch (e: NumberFormatException) { }

        assertTrue(AccountHelper.isUserLogin())
        click(R.id.bt_login_logout)
        assertFalse(AccountHelper.isUserLogin())

        // db env switch; the app relaunches 1.5 s later, after the test
        val dbEnv = SherlockCacheManager.dbEnv
        click(R.id.btn_change_db)
        assertEquals(if (dbEnv != 3) 3 else 0, SherlockCacheManager.dbEnv)
    }

    @Test
    fun huaweiPayResultComesBackThroughTheDebugScreen() {
        BusinessTestEnv.signIn("13700000003")
        val screen = Robolectric.buildActivity(DebugListActivity::class.java).setup().get()
        var failed: Pair<Int, String>? = null
        HuaweiPayHelper.openHuaweiPay("sku-1", 0, "", { throw AssertionError("paid") }, { c, m -> failed = c to m })
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val cashier = shadowOf(screen).nextStartedActivityForResult
        assertEquals(6666, cashier.requestCode)
        // the cashier closes without paying
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, Intent())
        assertEquals(60000, failed?.first)
    }

    @Test
    fun envSwitchStoresTheChosenEnvironmentAndClearsTheDb() {
        BusinessTestEnv.signIn("13700000004")
        val screen = Robolectric.buildActivity(DebugListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        screen.findViewById<View>(R.id.btn_change_network).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertNotNull(menu)
        GameSherlockCache.setDbChangeContentNumber(5)
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.env_fat))
        assertEquals("FAT", SherlockCacheManager.getEnv())
        assertEquals(0, GameSherlockCache.getDbChangeContentNumber())
        assertTrue(screen.findViewById<TextView>(R.id.tv_user_info).text.contains("FAT"))
        // the app exits 1.5 s later; the test ends before
    }
}
