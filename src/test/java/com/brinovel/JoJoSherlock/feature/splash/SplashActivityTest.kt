package com.brinovel.JoJoSherlock.feature.splash

import android.content.Intent
import com.brinovel.JoJoSherlock.SherlockApplication
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Job 1: the manifest's application starts, the launcher is the splash, and it asks for the privacy consent. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun theLauncherSplashAsksForThePrivacyConsent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SherlockApplication)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launcher, 0)
        assertEquals(SplashActivity::class.java.name, found.single().activityInfo.name)
        HomeTestEnv.mounted()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(HomeTestEnv.findText(dialog!!.window!!.decorView) { it.contains("隐私") } != null)
    }
}
