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

/** Job 4: the home screen, reached through splash, privacy agreement and welcome. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private fun tap(main: MainActivity, id: Int): List<String> {
        main.findViewById<View>(id).performClick()
        settle()
        return startedActivities().map { it.component!!.className }
    }

    private fun shown(main: MainActivity): List<String> = dialogs(main).map { it.javaClass.simpleName + " " + it.tag }

    @Test
    fun homeButtonsOpenStudyGamePicBooksParkAcademyBenefitsWordsAndParentCentre() {
        val main = HomeTestEnv.home()
        // the home ad of the config centre pops up on arrival; the debug entry stays hidden
        assertTrue(shown(main).contains("AdPopupImageDialogFragment AdvertisementDialogFragment-home-1"))
        assertEquals(View.GONE, HomeTestEnv.own(main, R.id.bt_debug_list).visibility)

        assertEquals(listOf("com.jaltetro.old.sherlock.game.OldSherlockGameActivity"), tap(main, R.id.v_pag_1))
        assertEquals(listOf("com.jaltetro.business.picbook.album.PicBookAlbumActivity"), tap(main, R.id.v_pag_2))
        assertEquals(listOf("com.brinovel.JoJoSherlock.feature.benefits.BenefitsCenterActivity"), tap(main, R.id.ibt_benefits))
        assertEquals(listOf("com.jaltetro.business.wordslib.ui.WordsLibActivity"), tap(main, R.id.ibt_words_lib))
        // the park is locked: its unlock ad pops up
        assertTrue(tap(main, R.id.v_pag_3).isEmpty())
        assertTrue(shown(main).contains("AdPopupImageDialogFragment AdvertisementDialogFragment-park-1"))

        // the parent centre opens once the parent draws the full circle
        assertTrue(tap(main, R.id.ibt_parent_center).isEmpty())
        val verify = dialogs(main).filterIsInstance<ParentVerifyDialogFragment>().single()
        HomeTestEnv.drawCircle(verify.requireView())
        settle()
        assertEquals(listOf("com.jaltetro.business.parentcenter.ParentCenterActivity"), startedActivities().map { it.component!!.className })

        // the academy's ad runs its mall action, behind the parent check too
        assertTrue(dialogs(main).none { it is ParentVerifyDialogFragment })
        assertTrue(tap(main, R.id.v_pag_4).isEmpty())
        assertTrue(dialogs(main).any { it is ParentVerifyDialogFragment })

        // the stage picker switches home to the second stage, whose study building starts the Unity game
        assertTrue(tap(main, R.id.ibt_stage_select).isEmpty())
        val picker = dialogs(main).filterIsInstance<SelectStageFragment>().single()
        picker.requireView().findViewById<View>(R.id.v_stage_2).performClick()
        settle(20)
        assertEquals(1, GameManager.studyStage)
        assertTrue(main.supportFragmentManager.findFragmentByTag("MainFragment")!!.childFragmentManager
            .findFragmentById(R.id.fc_container) is MainPhaseSecondFragment)
        assertEquals(listOf("com.jaltetro.newly.sherlock.game.NewlySherlockGameActivity"), tap(main, R.id.v_pag_1))

        // back asks before leaving the app
        main.onBackPressed()
        settle()
        assertTrue(dialogs(main).any { it is SherlockCommonDialogFragment })
    }
}
