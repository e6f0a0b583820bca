package com.brinovel.JoJoSherlock.feature.advertisement.factory

import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.advertisement.action.FunctionAdActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.action.TrackWrapperAction
import com.brinovel.JoJoSherlock.feature.advertisement.show.FullAdShowImpl
import com.brinovel.JoJoSherlock.feature.advertisement.show.PopupAdShowImpl
import com.brinovel.JoJoSherlock.feature.advertisement.ui.AdPopupImageDialogFragment
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.dialogs
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.startedActivities
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import com.google.gson.JsonParser
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.support.advertisement.AdvertisementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 5: the home popup ad of the config centre: shown with its count, its action behind the parent check. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdServerConfigFactoryTest {

    @Test
    fun homePopupRunsItsMallActionAfterTheParentCheckAndShowsOncePerDay() {
        val main = HomeTestEnv.home()
        val popup = dialogs(main).filterIsInstance<AdPopupImageDialogFragment>().single { it.tag == "AdvertisementDialogFragment-home-1" }
        assertEquals(1, AdvertisementManager.obtainAdShowTimes("home-1")!!.times)
        popup.requireView().findViewById<View>(R.id.iv_ad_cover).performClick()
        settle()
        HomeTestEnv.drawCircle(dialogs(main).filterIsInstance<ParentVerifyDialogFragment>().single().requireView())
        settle()
        // the mall asks a guest to sign in first
        assertEquals(listOf("cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"),
            startedActivities().map { it.component!!.className })
        assertTrue(dialogs(main).none { it is AdPopupImageDialogFragment && it.tag == popup.tag })

        // "everyday", once: the next home of the day shows no home ad
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertTrue(dialogs(again).none { it.tag == "AdvertisementDialogFragment-home-1" })
    }
}
