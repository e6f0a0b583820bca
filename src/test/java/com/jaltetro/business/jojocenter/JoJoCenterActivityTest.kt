package com.jaltetro.business.jojocenter

import android.view.View
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.base.component.dialog.verify.ParentVerifyDialogFragment
import com.jaltetro.business.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JoJoCenterActivityTest {

    @Test
    fun theAcademyBuildingOpensTheAcademyOnceItsAdHasShown() {
        val main = HomeTestEnv.home()
        // the first tap shows the academy's ad (once a day): its mall action, behind the parent check
        main.findViewById<View>(R.id.v_pag_4).performClick()
        HomeTestEnv.settle()
        HomeTestEnv.drawCircle(HomeTestEnv.dialogs(main).filterIsInstance<ParentVerifyDialogFragment>().single().requireView())
        HomeTestEnv.settle()
        HomeTestEnv.startedActivities()
        // shown today: the next tap opens the academy
        main.findViewById<View>(R.id.v_pag_4).performClick()
        HomeTestEnv.settle()
        val intent = HomeTestEnv.startedActivities().single()
        assertEquals(JoJoCenterActivity::class.java.name, intent.component!!.className)
        val center = Robolectric.buildActivity(JoJoCenterActivity::class.java, intent).setup().get()
        // banner, entrance icons, SKU cards and app links, each from its config key
        waitUntil(30_000) { center.mAdapter.itemCount >= 4 }
    }
}
