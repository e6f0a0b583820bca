package com.jaltetro.business.wordslib

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.review.ui.ReviewOptionDialogFragment
import com.jaltetro.business.waitUntil
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.business.wordslib.ui.WordsLibActivity
import com.jaltetro.business.wordslib.ui.word.WordListFragment
import com.jaltetro.business.wordslib.ui.words.WordsListFragment
import com.jaltetro.business.wordslib.widgets.WordsCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class WordsLibActivityTest {

    @Before
    fun setUp() {
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
    }

    private lateinit var screen: ActivityController<WordsLibActivity>

    private fun open(review: Boolean): WordsLibActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = JServiceManager.instance.getService(IWordsLibService::class.java)!!
        if (review) service.openReviewWords(home, "首页") else service.openWordsLib(home, "首页")
        screen = Robolectric.buildActivity(WordsLibActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        return screen.get()
    }

    /**
     * WordDownloadUtils lives as long as the process, so a word download this screen started, or
     * its progress collector, would still hold the word in the next test: let it finish and close
     * the screen, as a user who waits and leaves.
     */
    @After
    fun leave() {
        waitUntil(30_000) { screen.get().viewModel.currentWordsVo.value?.first?.getDownloadComplete() == true }
        screen.pause().stop().destroy()
    }

    @Test
    fun aGuestSeesTheFirstPhasesCharactersFromTheLocalDb() {
        val words = open(review = false)
        waitUntil { words.viewModel.isLoadFinish }
        val list = words.supportFragmentManager.fragments.filterIsInstance<WordListFragment>().single()
        val grid = list.requireView().findViewById<RecyclerView>(com.telvitia.bussiness.wordslib.R.id.rv_words_list)
        waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        // phase 0 holds the previous course's characters, all not learned for a guest
        val first = words.viewModel.currentWordsVo.value!!.first!!
        assertEquals(0, first.phase)
        assertTrue(first.isNotLearned())
        // once its resources are downloaded, the sound button plays the word's sound
        waitUntil(30_000) { first.getDownloadComplete() }
        val sound = words.findViewById<View>(com.telvitia.bussiness.wordslib.R.id.v_word_detail)
            .findViewById<ImageView>(com.telvitia.bussiness.wordslib.R.id.v_words_audio_play)
        sound.performClick()
        assertTrue(sound.drawable is AnimationDrawable)
    }

    @Test
    fun theWordsTabDrawsEachCardsGridAcrossTheWholeWord() {
        val words = open(review = false)
        waitUntil { words.viewModel.isLoadFinish }
        words.findViewById<View>(com.telvitia.bussiness.wordslib.R.id.ibt_tab_4).performClick()
        waitUntil { words.supportFragmentManager.fragments.any { it is WordsListFragment } }
        val list = words.supportFragmentManager.fragments.filterIsInstance<WordsListFragment>().single()
        val grid = list.requireView().findViewById<RecyclerView>(com.telvitia.bussiness.wordslib.R.id.rv_words_list)
        waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.layOut()
        // a two-character word (小猫) is drawn on a card half again as wide as one character's
        val card = grid.getChildAt(0).findViewById<WordsCardView>(com.telvitia.bussiness.wordslib.R.id.v_words)
        val dash = WordsCardView::class.java.getDeclaredField("wordsDashLine").apply { isAccessible = true }.get(card) as Bitmap
        assertEquals(1.5f, dash.width.toFloat() / dash.height, 0.05f)
    }

    @Test
    fun theReviewEntryOpensTheReviewOptions() {
        val words = open(review = true)
        waitUntil { words.supportFragmentManager.fragments.any { it is ReviewOptionDialogFragment } }
    }
}
