package com.brinovel.JoJoSherlock.feature.main

import android.os.Bundle
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.dialogs
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.startedActivities
import com.brinovel.JoJoSherlock.feature.main.courses.CoursesGiftDialogFragment
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.ActivePrivilegeNoticeDialogFragment
import org.junit.Assert.assertTrue
import org.libpag.PAGView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 4: home for a user who signs in: the pending-privilege dialog, and the add-teacher gift after a game. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivitySignedInTest {

    @Test
    fun signInShowsThePendingPrivilegeAndAGameCloseOffersTheTeacherGift() {
        val main = HomeTestEnv.home()
        // the mall asks a guest to sign in first
        HomeTestEnv.signIn("13800000401", main.findViewById(R.id.pag_market))
        assertTrue(AccountHelper.isUserLogin())
        // a paid privilege waits for activation: on the next sign-in home asks to activate it
        backend.BackendServer.setPendingPrivilege("13800000401", 30)
        AccountHelper.logout()
        settle()
        startedActivities()
        HomeTestEnv.signIn("13800000401", main.findViewById(R.id.pag_market))
        settle(20) { dialogs(main).any { it is ActivePrivilegeNoticeDialogFragment } }
        assertTrue(dialogs(main).any { it is ActivePrivilegeNoticeDialogFragment })

        // a game covers home, then the game process reports its close; back home the add-teacher gift is offered
        HomeTestEnv.gameClosesHomeResumes()
        settle(30) { dialogs(main).any { it is CoursesGiftDialogFragment } }
        assertTrue(dialogs(main).any { it is CoursesGiftDialogFragment })

        // the user leaves home while the gift's course icon still plays; the gift closes when it ends
        val icon = dialogs(main).first { it is CoursesGiftDialogFragment }.requireView().findViewById<PAGView>(R.id.v_courses_icon)
        settle(60) { icon.isPlaying }
        HomeTestEnv.homeController!!.pause().saveInstanceState(Bundle()).stop()
        settle(60) { !icon.isPlaying }
        HomeTestEnv.homeController!!.restart().start().resume()
        settle()
        assertTrue(dialogs(main).none { it is CoursesGiftDialogFragment })
    }
}
