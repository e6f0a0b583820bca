package com.brinovel.JoJoSherlock.feature.benefits

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.settle
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.startedActivities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 5: the benefits centre lists the config centre's welfare ads; a card runs its ad's action. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BenefitsCenterActivityTest {

    @Test
    fun welfareCardsOpenTheirWebPageAndTheMall() {
        val main = HomeTestEnv.home()
        main.findViewById<View>(R.id.ibt_benefits).performClick()
        settle()
        val benefits = Robolectric.buildActivity(BenefitsCenterActivity::class.java, startedActivities().single()).setup().get()
        settle(30) { benefits.mAdapter.itemCount == 2 }
        assertEquals(2, benefits.mAdapter.itemCount)
        val list = benefits.findViewById<RecyclerView>(R.id.rv_benefits)
        fun card(i: Int): View {
            list.scrollToPosition(i)
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1920, 1080)
            return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.iv_benefits_cover)
        }

        // the H5 card opens its page in the app's web view
        card(0).performClick()
        settle()
        val web = startedActivities().single()
        val extras = web.extras!!.let { b -> b.keySet().joinToString { b.get(it).toString() } }
        assertTrue(extras, extras.contains("https://web.example/welfare/new"))

        // the function card opens the mall, which asks a guest to sign in first
        assertEquals(2, benefits.mAdapter.itemCount)
        card(1).performClick()
        settle()
        assertEquals(listOf("cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"),
            startedActivities().map { it.component!!.className })
    }
}
