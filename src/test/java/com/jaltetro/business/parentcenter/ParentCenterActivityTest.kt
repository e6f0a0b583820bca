package com.jaltetro.business.parentcenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.ralneza.build.jservice.JServiceManager
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.functionconfig.FunctionConfigFragment
import com.jaltetro.business.parentcenter.functionconfig.log.UploadLogActivity
import com.jaltetro.business.parentcenter.helpcenter.HelpCenterFragment
import com.jaltetro.business.parentcenter.usercenter.UserCenterFragment
import com.jaltetro.business.parentcenter.usercenter.UserCenterLoginFragment
import com.jaltetro.business.parentcenter.widgets.FunctionConfigView
import com.jaltetro.business.picbook.shelf.PicBookShelfActivity
import com.jaltetro.business.waitUntil
import com.jaltetro.support.account.login.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class ParentCenterActivityTest {

    /** A sign-in is kept on the device, as a user's is: later tests start as guests. */
    @org.junit.After
    fun signOut() {
        if (AccountHelper.isUserLogin()) AccountHelper.logout()
    }

    @Test
    fun aGuestGetsTheLoginPanelTheSettingsAndTheHelpCentre() {
        BusinessTestEnv.start()
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(PicBookShelfActivity::class.java).setup().get()
        JServiceManager.instance.getService(IParentCenterService::class.java)!!.openParentCenter(home)
        val center = Robolectric.buildActivity(ParentCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { center.supportFragmentManager.fragments.any { it is UserCenterLoginFragment } }

        // settings: the music switch is saved locally
        center.findViewById<View>(R.id.ivb_function_config).performClick()
        waitUntil { center.supportFragmentManager.fragments.any { it is FunctionConfigFragment && it.isResumed } }
        val settings = center.supportFragmentManager.fragments.filterIsInstance<FunctionConfigFragment>().single()
        val before = ParentCenterCacheHelper.getBgmConfig()
        settings.requireView().findViewById<View>(R.id.v_bgm_switcher).performClick()
        assertNotEquals(before, ParentCenterCacheHelper.getBgmConfig())

        // help: "contact now" dials the service number
        center.findViewById<View>(R.id.ivb_help_center).performClick()
        waitUntil { center.supportFragmentManager.fragments.any { it is HelpCenterFragment && it.isResumed } }
        val help = center.supportFragmentManager.fragments.filterIsInstance<HelpCenterFragment>().single()
        help.requireView().findViewById<View>(R.id.bt_contact_now).performClick()
        val dial = shadowOf(center).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:01012345678", dial.dataString)
    }

    @Test
    fun aSignedInUserMovesEachSliderAndUploadsTheLog() {
        // the app's start (its logger among its steps), then a sign-in that takes the server's settings (eye protection 40)
        HomeTestEnv.initialized()
        HomeTestEnv.signIn("13900000121")
        val home = Robolectric.buildActivity(PicBookShelfActivity::class.java).setup().get()
        JServiceManager.instance.getService(IParentCenterService::class.java)!!.openParentCenter(home)
        val center = Robolectric.buildActivity(ParentCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // frames come as the clock moves (HomeTestEnv.settle)
        HomeTestEnv.settleUntil { center.supportFragmentManager.fragments.any { it is UserCenterFragment } }
        center.findViewById<View>(R.id.ivb_function_config).performClick()
        HomeTestEnv.settleUntil { center.supportFragmentManager.fragments.any { it is FunctionConfigFragment && it.isResumed } }
        val settings = center.supportFragmentManager.fragments.filterIsInstance<FunctionConfigFragment>().single().requireView()
        assertEquals("40分钟", settings.findViewById<TextView>(R.id.tv_eye_protection_text).text.toString())

        // each slider let go on another gear (as its touch's end does, once laid out): saved on the server, then kept
        fun FunctionConfigView.moveTo(gear: Int) = setGearCurrent(gear).also { performClick() }
        val eye = settings.findViewById<FunctionConfigView>(R.id.v_config_eye_protection)
        HomeTestEnv.settleUntil { eye.isLaidOut }
        eye.moveTo(1)
        assertEquals("30分钟", settings.findViewById<TextView>(R.id.tv_eye_protection_text).text.toString())
        HomeTestEnv.settleUntil { ParentCenterCacheHelper.getEyeProtection() == 30 }
        settings.findViewById<FunctionConfigView>(R.id.v_config_sherlock_speed).moveTo(0)
        HomeTestEnv.settleUntil { ParentCenterCacheHelper.getSherlockSpeed() == 1 }

        // upload log: the log goes to the upload service, and the page says so
        settings.findViewById<View>(R.id.bt_fc_upload_log).performClick()
        val upload = HomeTestEnv.build<UploadLogActivity>(HomeTestEnv.nextStarted()!!)
        upload.findViewById<View>(R.id.bt_upload_log).performClick()
        HomeTestEnv.settleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.jaltetro.base.component.R.id.toast_text)?.text == "上传日志成功" }
    }

    @Test
    fun aSignInAfterTheScreenIsRecreatedShowsTheUserCentre() {
        HomeTestEnv.initialized()
        val home = Robolectric.buildActivity(PicBookShelfActivity::class.java).setup().get()
        JServiceManager.instance.getService(IParentCenterService::class.java)!!.openParentCenter(home)
        val intent = shadowOf(home).nextStartedActivity
        val first = Robolectric.buildActivity(ParentCenterActivity::class.java, intent).setup()
        HomeTestEnv.settleUntil { first.get().supportFragmentManager.fragments.any { it is UserCenterLoginFragment } }
        // the screen is made again from its saved state
        val state = android.os.Bundle()
        first.pause().saveInstanceState(state).stop().destroy()
        val center = Robolectric.buildActivity(ParentCenterActivity::class.java, intent).setup(state).get()
        HomeTestEnv.signIn("13900000122")
        HomeTestEnv.settleUntil { center.supportFragmentManager.fragments.any { it is UserCenterFragment } }
    }
}
