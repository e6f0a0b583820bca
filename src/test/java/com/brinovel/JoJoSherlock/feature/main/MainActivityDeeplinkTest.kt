package com.brinovel.JoJoSherlock.feature.main

import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.dialogs
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.startedActivities
import com.brinovel.JoJoSherlock.feature.main.courses.CoursesGiftDialogFragment
import com.brinovel.JoJoSherlock.feature.main.debug.DebugListActivity
import com.brinovel.JoJoSherlock.feature.main.stage.SelectStageFragment
import com.brinovel.JoJoSherlock.feature.main.theme.MainPhaseSecondFragment
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.base.push.PushUtil
import com.jaltetro.business.parentcenter.rest.RestModeService
import com.jaltetro.support.game.aidl.IGameDataService
import com.jaltetro.support.game.aidl.service.GameDataService
import com.jaltetro.support.game.core.GameManager
import com.ralneza.debugutils.DebugConfigBean
import com.ralneza.debugutils.IReadConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 4: a deeplink cached at a cold start is replayed on home; the debug entry follows the debug tool's egg. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityDeeplinkTest {

    @Test
    fun cachedDeeplinkIsReplayedAndTheDebugEntryFollowsTheEgg() {
        // a push opened before the consent: its link waits until home
        PushUtil.setDeeplinkCache("jojo://sherlock/10200")
        val main = HomeTestEnv.home()
        settle(15)
        assertTrue(startedActivities().any { it.component?.className == "com.jaltetro.business.wordslib.ui.WordsLibActivity" })

        // the debug tool answers that the egg is on: the debug entry shows and opens the debug list
        val egg = Robolectric.buildService(com.jaltetro.lib.info.EggCheckService::class.java).create().get()
        IReadConfigProvider.Stub.asInterface(egg.onBind(null))
            .sendConfig(listOf(DebugConfigBean().apply { pkgName = main.packageName; showEgg = true }))
        settle()
        val debug = HomeTestEnv.own(main, R.id.bt_debug_list)
        assertEquals(View.VISIBLE, debug.visibility)
        debug.performClick()
        settle()
        assertEquals(listOf(DebugListActivity::class.java.name), startedActivities().map { it.component!!.className })
    }
}
