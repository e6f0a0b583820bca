package com.brinovel.JoJoSherlock.deeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 9: a browser's jojosherlock:// link reaches the scheme entry, which starts the app from its launcher. */
@RunWith(RobolectricTestRunner::class)
class UriSchemeProcessActivityTest {

    @Test
    fun aSchemeLinkStartsTheAppFromItsLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("jojosherlock://com.brinovel.JoJoSherlock/open?goto=10100"))
            .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val found = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        assertEquals(UriSchemeProcessActivity::class.java.name, found.name)
        Robolectric.buildActivity(UriSchemeProcessActivity::class.java, link.setClassName(app, found.name)).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.brinovel.JoJoSherlock.feature.splash.SplashActivity", started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }
}
