package com.jaltetro.business.review

import android.app.Activity
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.review.ui.ReviewOptionDialogFragment
import com.jaltetro.business.review.ui.ReviewWordsActivity
import com.jaltetro.business.waitUntil
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.business.wordslib.ui.WordsLibActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class ReviewWordsActivityTest {

    @Test
    fun aGuestReviewsSixLearnedWordsNamedFromTheLocalDb() {
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        JServiceManager.instance.getService(IWordsLibService::class.java)!!.openReviewWords(home, "首页")
        val words = Robolectric.buildActivity(WordsLibActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { words.supportFragmentManager.fragments.any { it is ReviewOptionDialogFragment } }
        val options = words.supportFragmentManager.fragments.filterIsInstance<ReviewOptionDialogFragment>().single()
        // learned words at random, six of them: open to guests
        options.requireView().findViewById<android.view.View>(com.telvitia.bussiness.wordslib.R.id.ibt_start_review).performClick()

        val reviewIntent = shadowOf(words).nextStartedActivity
        assertEquals(ReviewWordsActivity::class.java.name, reviewIntent.component!!.className)
        val review = Robolectric.buildActivity(ReviewWordsActivity::class.java, reviewIntent).setup().get()
        val pinyin = review.findViewById<android.widget.TextView>(com.telvitia.bussiness.wordslib.R.id.tv_card_pinyin)
        waitUntil { pinyin.text.isNotEmpty() }
        // the guest list starts with 人 (10006), its pinyin from sz_previous_word
        assertEquals("rén", pinyin.text.toString())
    }
}
