package com.jaltetro.business.review.settle

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.review.ReviewWordsVo
import com.telvitia.bussiness.wordslib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class ReviewWordsSettleActivityTest {

    @Test
    fun theSettleShowsTheDegreeTheWordsAndEndsWithComplete() {
        BusinessTestEnv.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as ReviewWordsActivity hands over a finished review: 3 of 4 recognised
        val words = arrayListOf(
            ReviewWordsVo(1, 10006L, "人", "rén", 1),
            ReviewWordsVo(1, 10007L, "口", "kǒu", 1),
            ReviewWordsVo(1, 10008L, "手", "shǒu", 2),
            ReviewWordsVo(1, 10009L, "大", "dà", 1),
        )
        ReviewWordsSettleActivity.start(host, 1, words.size, words)
        val settle = Robolectric.buildActivity(ReviewWordsSettleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        assertEquals("75%", settle.findViewById<TextView>(R.id.tv_review_degree_percent).text.toString())
        assertEquals("4字", settle.findViewById<TextView>(R.id.tv_review_settle_total).text.toString())
        assertEquals("3字", settle.findViewById<TextView>(R.id.tv_review_settle_recognize).text.toString())
        assertEquals("1字", settle.findViewById<TextView>(R.id.tv_review_settle_un_recognize).text.toString())
        val grid = settle.findViewById<RecyclerView>(R.id.rv_review_settle).apply { layOut() }
        assertEquals(4, grid.adapter!!.itemCount)

        // the flower plays, then the buttons show; complete closes the screen
        val complete = settle.findViewById<View>(R.id.ibt_review_complete)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(View.VISIBLE, complete.visibility)
        complete.performClick()
        assertTrue(settle.isFinishing)
    }
}
