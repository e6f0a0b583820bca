package com.jaltetro.business.ella

import android.app.Activity
import android.webkit.WebView
import cn.ralneza.build.jservice.JServiceManager
import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.picbook.album.PicBookAlbumActivity
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.book.PicBookBooksActivity
import com.jaltetro.business.waitUntil
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.login.AccountTestApp
import com.quanozo.saassdkh5.ui.EllaReaderActivity
import org.junit.Assert.assertEquals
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
class EllaReaderTest {

    @org.junit.After
    fun tearDown() {
        AccountHelper.logout()
        ResultNotify.destroyAllPage()
    }

    @Test
    fun aTappedBookOpensTheH5ReaderAfterTheLoginTheSignAndTheBookAuthorization() {
        val app = AccountTestApp.start()
        ResultNotify.destroyAllPage()
        AccountHelper.logout()
        HumanVerificationInteraction.clear()
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        JServiceManager.getInstance().init(app)
        // an installed app is signed: the reader SDK sends its certificate digest
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("3082010a0282010100"))

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        JServiceManager.instance.getService(IPicBookService::class.java)!!.openPicBookAlbum(home, "首页")
        val hall = Robolectric.buildActivity(PicBookAlbumActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { (hall.mBinding.rvAlbum.adapter?.itemCount ?: 0) > 0 }
        hall.mBinding.rvAlbum.layOut()
        hall.mBinding.rvAlbum.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val books = Robolectric.buildActivity(PicBookBooksActivity::class.java, shadowOf(hall).nextStartedActivity).setup().get()
        val list = books.mBinding.rvBooks
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.layOut()
        // a guest's tap on an Ella book opens the login first; signed in there, the tap opens the book
        HomeTestEnv.signIn("13900000077", list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(AccountHelper.isUserLogin())
        list.layOut()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // getSign, the SDK's key exchange and the book authorization, then the reader
        var readerIntent: android.content.Intent? = null
        waitUntil(30_000) {
            readerIntent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == EllaReaderActivity::class.java.name }
            readerIntent != null
        }
        val reader = Robolectric.buildActivity(EllaReaderActivity::class.java, readerIntent).setup().get()
        val page = shadowOf(reader.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).let { content ->
            generateSequence(listOf<android.view.View>(content)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() } }
                .takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<WebView>().first()
        }).lastLoadedUrl
        // the first book of the album is an H5 book of the stand-in's CDN, opened for this book code
        assertTrue(page, page.startsWith("https://public-a.cdn.example/ella/"))
        assertTrue(page, page.contains("bookCode=ella-"))
        assertEquals(true, page.contains("readType="))
    }
}
