package com.brinovel.JoJoSherlock.feature.splash.welcome

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.login.LoginStatus
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.core.GameSherlockCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Job 3: the welcome screen after the splash, each of its outcomes. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HomeTestEnv.initialized()
    }

    private fun welcome(): ActivityController<WelcomeActivity> = Robolectric.buildActivity(WelcomeActivity::class.java).setup()

    @Test
    fun whenAllIsPreparedTheStartButtonOpensHome() {
        val activity = welcome().get()
        // the age test comes first while it is not done (the config centre's age-division ad); skipped, the animation plays
        HomeTestEnv.settleUntil { HomeTestEnv.ageTestSkip(activity) != null }
        HomeTestEnv.ageTestSkip(activity)!!.performClick()
        val entrance = activity.findViewById<View>(R.id.ivb_sherlock_entrance)
        HomeTestEnv.settleUntil { entrance.visibility == View.VISIBLE }
        // the config.db was downloaded (dbFileInfo) and its change number shown in the version info
        assertTrue(File(DBConstant.DBPath).exists())
        val number = GameSherlockCache.getDbChangeContentNumber()
        assertTrue(number > 0)
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.tv_version_info).text.contains(number.toString()))
        entrance.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAsksWhetherToExit() {
        val activity = welcome().get()
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        HomeTestEnv.settle(2)
        val dialog = HomeTestEnv.latestDialog()
        assertNotNull(dialog)
        assertNotNull(HomeTestEnv.findText(dialog!!.window!!.decorView) { it == app.getString(R.string.backpress_content) })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFailedAutoLoginOffersARetryThatJoinsAgain() {
        HomeTestEnv.signIn("13800000301")
        val activity = welcome().get()
        HomeTestEnv.settle(5)
        AccountHelper.emitLoginState(LoginStatus(LoginStatus.STATUS_LOGIN, LoginStatus.RESULT_FAIL, "fail", "auto_login"))
        HomeTestEnv.settle(3)
        val tips = activity.supportFragmentManager.findFragmentByTag("LoginFailTips") as androidx.fragment.app.DialogFragment
        // the retry runs the auto-login again, whose join stores the old Sherlock token anew
        UserHelper.putOldSherlockToken(null)
        HomeTestEnv.tap(tips.dialog!!.window!!.decorView, "重试")
        HomeTestEnv.settleUntil { UserHelper.getOldSherlockToken() != null }
    }

    @Test
    fun theNotificationPromptAsksOnceAMonthWhenNotificationsAreOff() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        val prompt = Robolectric.buildActivity(WelcomeNotifyPermissionActivity::class.java).setup().get()
        HomeTestEnv.settle(2)
        val dialog = HomeTestEnv.latestDialog()!!
        assertNotNull(HomeTestEnv.findText(dialog.window!!.decorView) { it == app.getString(R.string.permissions_notify_title) })
        HomeTestEnv.tap(dialog.window!!.decorView, app.getString(R.string.permissions_notify_button_left))
        HomeTestEnv.settle(2)
        assertTrue(prompt.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        assertTrue(SherlockCacheManager.lastRequestNotifyPermissionTime > 0)
        // asked just now: the next start closes at once without asking
        val again = Robolectric.buildActivity(WelcomeNotifyPermissionActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
    }

    @Test
    fun afterThePermissionScreenTheUpgradeCheckRuns() {
        // the first check after an install is skipped and marked done
        SherlockCacheManager.isAppInstallFirstCheckNewVersion = true
        val activity = welcome().get()
        HomeTestEnv.settle(2)
        val permission = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WelcomeNotifyPermissionActivity::class.java.name, permission.intent.component?.className)
        // notifications are on: the permission screen closes at once
        val prompt = Robolectric.buildActivity(WelcomeNotifyPermissionActivity::class.java, permission.intent).setup()
        assertTrue(prompt.get().isFinishing)
        prompt.pause().stop().destroy()
        assertTrue(SherlockCacheManager.isAppInstallFirstCheckNewVersion)
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null)
        HomeTestEnv.settle(2)
        assertFalse(SherlockCacheManager.isAppInstallFirstCheckNewVersion)
    }
}
