package com.jaltetro.business.jojocenter

import android.app.Activity
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.api.IJoJoCenterService
import com.jaltetro.business.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class JoJoCenterActivityTest {

    @Test
    fun theAcademyShowsTheConfigPlatformRows() {
        BusinessTestEnv.start()
        // as the app's ad service starts the config platform
        com.jaltetro.biz.config_center.JoJoConfigClient.init(
            com.jaltetro.base.common.SherlockConstant.PRODUCT_KEY, com.jaltetro.base.common.SherlockConstant.PRODUCT_SECRET, isLog = true)
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        JServiceManager.instance.getService(IJoJoCenterService::class.java)!!.openJoJoCenter("首页")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(JoJoCenterActivity::class.java.name, intent.component!!.className)
        val center = Robolectric.buildActivity(JoJoCenterActivity::class.java, intent).setup().get()
        // banner, entrance icons, SKU cards and app links, each from its config key
        waitUntil(30_000) { center.mAdapter.itemCount >= 4 }
    }
}
