package com.brinovel.JoJoSherlock.feature.advertisement.action

import com.brinovel.JoJoSherlock.feature.advertisement.factory.AdServerConfigFactory

import android.view.View
import com.brinovel.JoJoSherlock.R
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

/** Job 5: the ad factory's templates give their actions; a web ad is tracked before its page opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackWrapperActionTest {

    private fun ad(template: String, value: String) = AdServerConfigFactory().createAdvertisementVo(
        JsonParser.parseString("""{"adId": "a1", "name": "n", "configKey": "K", "configTemplateKey": "$template", "configValue": $value}""").asJsonObject)

    @Test
    fun templatesGiveTheirActionsAndATrackedWebAdOpensWithItsTrackCode() {
        val main = HomeTestEnv.home()
        assertTrue(ad("ShiZi3AppFunctionTemplate", """{"ad_function": "/market"}""")!!.adAction is FunctionAdActionImpl)
        assertTrue(ad("ShiZi3MiniProgramTemplate", """{"ad_style": "full"}""")!!.let { it.adAction is TrackWrapperAction && it.adShow is FullAdShowImpl })
        assertTrue(ad("shizi3bookminiprogramtemplate", """{}""")!!.adAction is TrackWrapperAction)
        assertTrue(ad("Unknown", """{}""")!!.let { it.adAction == null && it.adShow is PopupAdShowImpl })
        assertNull(ad("ShiZi3H5AdTemplate", "null"))

        // a web ad asks the tracking service first, and opens its page with the track code
        val web = ad("ShiZi3H5AdTemplate", """{"ad_type": "web", "url": "https://web.example/track", "enable_parent_controller": false}""")!!
        web.adAction!!.onAdClick()
        settle(30) { org.robolectric.Shadows.shadowOf(main.application).peekNextStartedActivity() != null }
        val started = startedActivities().single()
        val extras = started.extras!!.let { b -> b.keySet().joinToString { b.get(it).toString() } }
        assertTrue(extras, extras.contains("https://web.example/track") && extras.contains("trackCode="))
        assertEquals(1, AdvertisementManager.obtainAdShowTimes("a1")!!.times)
    }
}
