package com.jaltetro.business.parentcenter

import android.content.Intent
import android.view.View
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.functionconfig.FunctionConfigFragment
import com.jaltetro.business.parentcenter.helpcenter.HelpCenterFragment
import com.jaltetro.business.parentcenter.usercenter.UserCenterLoginFragment
import com.jaltetro.business.picbook.shelf.PicBookShelfActivity
import com.jaltetro.business.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class ParentCenterActivityTest {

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
}
