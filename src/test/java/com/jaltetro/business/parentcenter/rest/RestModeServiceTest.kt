package com.jaltetro.business.parentcenter.rest

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RestModeServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun startedByService(intent: Intent): RestModeService =
        Robolectric.buildService(RestModeService::class.java, intent).create().startCommand(0, 1).get()

    @Test
    fun eyeProtectionTimeUpOpensTheRestPageFromTheSavedCount() {
        MMKV.initialize(app)
        Utils.init(app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 40 minutes set in the settings, 41 already counted before: the next tick is past due
        ParentCenterCacheHelper.putEyeProtectionCountTime(41 * 60 * 1000L)
        RestModeService.start(host, 40)
        val service = startedByService(shadowOf(app).nextStartedService)

        var opened: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (opened == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            opened = shadowOf(host).nextStartedActivity
        }
        assertEquals(RestModeActivity::class.java.name, opened?.component?.className)
        // a new period starts from zero
        assertTrue(ParentCenterCacheHelper.getEyeProtectionCountTime() < 60_000L)
        service.onDestroy()
    }

    @Test
    fun theCountGoesOnFromTheTimeCountedBeforeARestart() {
        MMKV.initialize(app)
        Utils.init(app)
        // 40 minutes set, 10 already counted before the app was closed
        ParentCenterCacheHelper.putEyeProtectionCountTime(10 * 60 * 1000L)
        val service = startedByService(Intent(app, RestModeService::class.java).putExtra("REST_MODE_TIME", 40 * 60 * 1000L))
        val deadline = System.currentTimeMillis() + 20_000
        while (ParentCenterCacheHelper.getEyeProtectionCountTime() == 10 * 60 * 1000L && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
        }
        // the first 5 s tick adds to the 10 minutes
        assertEquals(10 * 60 * 1000L + 5000L, ParentCenterCacheHelper.getEyeProtectionCountTime())
        service.onDestroy()
    }
}
