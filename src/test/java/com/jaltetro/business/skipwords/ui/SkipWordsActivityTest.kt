package com.jaltetro.business.skipwords.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.skipwords.database.SkipWordsSqlQueryImpl
import com.jaltetro.business.skipwords.dialog.OpenVipDialogFragment
import com.jaltetro.business.skipwords.network.SkipWordsRepository
import com.jaltetro.business.waitUntil
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.support.account.login.AccountTestApp
import com.telvitia.bussiness.wordslib.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class SkipWordsActivityTest {

    private fun open(): SkipWordsActivity? {
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
        val host = AccountTestApp.host()
        JServiceManager.instance.getService(IWordsLibService::class.java)!!.openSkipWords(host)
        val intent = shadowOf(host).nextStartedActivity ?: run {
            // no VIP: the open-VIP dialog instead of the page
            waitUntil { host.supportFragmentManager.findFragmentByTag("OpenVipDialogFragment") is OpenVipDialogFragment }
            return null
        }
        return Robolectric.buildActivity(SkipWordsActivity::class.java, intent).setup().get()
    }

    private fun firstGroup(view: View): View? = if (view.id == R.id.v_words_group_1) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstGroup(g.getChildAt(it)) } }

    @Test
    fun aVipTogglesACourseAndItIsSavedOnBack() {
        BusinessTestEnv.signIn("13900000201")
        BusinessTestEnv.installConfigDb()
        // the current course's rows carry their unit's name, not their course's
        assertEquals("进阶一单元", SkipWordsSqlQueryImpl().dbNewSherSkipWordList().first().unitName)
        assertNull(open())

        BusinessTestEnv.signIn("13900000202", vipDays = 30)
        val page = open()!!
        val list = page.findViewById<RecyclerView>(R.id.rv_skip_words)
        waitUntil { list.adapter!!.itemCount > 0 }
        list.layOut()
        val before = runBlocking { SkipWordsRepository().getSkipWordsList().getOrThrow().second }

        // the first course row (a phase-1 row follows its unit title)
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(1, 0)
        list.layOut()
        firstGroup(list)!!.performClick()
        page.findViewById<View>(R.id.ibt_back).performClick()
        waitUntil { page.isFinishing }
        val after = runBlocking { SkipWordsRepository().getSkipWordsList().getOrThrow().second }
        assertTrue(before != after)
    }
}
