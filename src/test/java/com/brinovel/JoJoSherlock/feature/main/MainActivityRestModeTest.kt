package com.brinovel.JoJoSherlock.feature.main

import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.dialogs
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.rest.RestModeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 4: rest mode from the parent's eye-protection setting; back from a game, a guest gets no add-teacher entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityRestModeTest {

    @Test
    fun eyeProtectionStartsRestModeAndAGuestBackFromAGameGetsNoTeacherEntry() {
        // the parent centre's setting, kept on the device: rest after 30 minutes
        val main = HomeTestEnv.home { ParentCenterCacheHelper.putEyeProtection(30) }
        val services = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList()
        assertTrue(services.any { it.component?.className == RestModeService::class.java.name && it.getLongExtra("REST_MODE_TIME", 0) == 30 * 60_000L })

        // a game covers home, then the game process reports its close
        HomeTestEnv.gameClosesHomeResumes()
        settle(20)
        assertEquals(View.GONE, HomeTestEnv.own(main, R.id.fl_add_teacher).visibility)
        assertTrue(dialogs(main).none { it.javaClass.simpleName == "CoursesGiftDialogFragment" })
    }
}
