package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.dialogs
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.startedActivities
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.support.advertisement.AdvertisementManager
import org.libpag.PAGFile
import org.libpag.PAGView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 5: the age test from home's age-match icon, its result, and then the literacy guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DistinguishAgeTestFragmentTest {

    @Test
    fun ageTestStoresGradeAndLevelShowsTheResultAndThenTheGuide() {
        // the config centre's age-division ad: the welcome screen showed the test (skipped there), home its icon
        val main = HomeTestEnv.home()
        val icon = main.findViewById<View>(R.id.ibt_age_match)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        settle()
        val test = dialogs(main).filterIsInstance<DistinguishAgeTestFragment>().single()
        val view = test.requireView()

        // nothing chosen yet: the enter button keeps the test open
        view.findViewById<View>(R.id.ibtEnter).performClick()
        settle()
        assertTrue(test.isAdded)

        view.findViewById<View>(R.id.t2).performClick()
        view.findViewById<View>(R.id.tvLevel).performClick()
        settle()
        val levels = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        levels.findViewById<View>(R.id.tv3).performClick()
        view.findViewById<View>(R.id.ibtEnter).performClick()
        settle()
        assertEquals("1", SherlockCacheManager.distinguishGrade)
        assertEquals("2", SherlockCacheManager.distinguishLevel)
        val result = dialogs(main).filterIsInstance<DistinguishAgeResultFragment>().single()

        // "start" closes the result; the icon now opens the user's own literacy guide
        result.requireView().findViewById<View>(R.id.tvSkip).performClick()
        settle()
        icon.performClick()
        settle()
        val guide = startedActivities().single()
        assertEquals(DistGuideActivity::class.java.name, guide.component!!.className)
        val guideScreen = Robolectric.buildActivity(DistGuideActivity::class.java, guide).setup().get()
        settle()
        // the guide's ads: their PAG and BGM files, downloaded from the config centre while the welcome screen waited
        val bottom = guideScreen.findViewById<PAGView>(R.id.iv_bottom_ad_pag)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertTrue(File((bottom.composition as PAGFile).path()).parentFile!!.name == "adPag")
        assertTrue(File(AdvertisementManager.getAd("ShiZi3SzGuideAD")!!.adData.get("bgm_url").asString).isFile)
    }
}
