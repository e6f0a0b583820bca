package com.jaltetro.business.picbook

import android.app.Activity
import com.blankj.utilcode.util.PathUtils
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.newly.sherlock.game.NewlySherlockGameActivity
import com.jaltetro.old.sherlock.game.OldSherlockGameActivity
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.picbook.album.PicBookAlbumActivity
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.book.PicBookBooksActivity
import com.jaltetro.business.picbook.shelf.PicBookShelfActivity
import com.jaltetro.business.waitUntil
import com.jaltetro.support.account.login.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land")
class PicBookAlbumActivityTest {

    @Before
    fun setUp() {
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        JServiceManager.getInstance().init(RuntimeEnvironment.getApplication())
    }

    /** A sign-in is kept on the device, as a user's is: later tests start as guests. */
    @org.junit.After
    fun signOut() {
        if (AccountHelper.isUserLogin()) AccountHelper.logout()
    }

    @Test
    fun hallListsTheAlbumsAndATappedAlbumOpensItsBooks() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        JServiceManager.instance.getService(IPicBookService::class.java)!!.openPicBookAlbum(home, "首页")
        val albumIntent = shadowOf(home).nextStartedActivity
        val hall = Robolectric.buildActivity(PicBookAlbumActivity::class.java, albumIntent).setup().get()
        val albums = hall.mBinding.rvAlbum
        waitUntil { (albums.adapter?.itemCount ?: 0) > 0 }
        albums.layOut()
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val booksIntent = shadowOf(hall).nextStartedActivity
        assertEquals(PicBookBooksActivity::class.java.name, booksIntent.component!!.className)
        val books = Robolectric.buildActivity(PicBookBooksActivity::class.java, booksIntent).setup().get()
        waitUntil { (books.mBinding.rvBooks.adapter?.itemCount ?: 0) > 0 }
        // the page draws as a phone draws it, its books' word grids too
        val page = books.window.decorView
        val size = books.resources.displayMetrics
        page.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(size.widthPixels, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(size.heightPixels, android.view.View.MeasureSpec.EXACTLY)
        )
        page.layout(0, 0, size.widthPixels, size.heightPixels)
        page.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(size.widthPixels, size.heightPixels, android.graphics.Bitmap.Config.ARGB_8888)))
        assertEquals(hall.mBinding.rvAlbum.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(com.jaltetro.business.picbook.R.id.tv_album_name).text.toString(),
            books.mBinding.tvBooksTitle.text.toString())
    }

    /** The Sherlock album's books, as the hall opens them; the games register at the app's start. */
    private fun sherlockBooks(): PicBookBooksActivity {
        // agreed once, the app initializes at each later start by itself
        if (!com.jaltetro.base.privacy.PrivacyHelper.isPrivacyAgreed()) HomeTestEnv.initialized()
        val hall = Robolectric.buildActivity(PicBookAlbumActivity::class.java).setup().get()
        val albums = hall.mBinding.rvAlbum
        waitUntil { (albums.adapter?.itemCount ?: 0) > 2 }
        albums.scrollToPosition(2)
        albums.layOut()
        albums.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val books = Robolectric.buildActivity(PicBookBooksActivity::class.java, shadowOf(hall).nextStartedActivity).setup().get()
        waitUntil(30_000) { (books.mBinding.rvBooks.adapter?.itemCount ?: 0) > 0 }
        return books
    }

    /** Taps a book: a guest's tap opens the login (the server's free switch is off), then the first tap downloads its resources, a tap once they are in opens its game. */
    private fun tapUntilAGameStarts(books: PicBookBooksActivity, position: Int): android.content.Intent {
        fun row() = books.mBinding.rvBooks.run { scrollToPosition(position); layOut(); findViewHolderForAdapterPosition(position)!!.itemView }
        HomeTestEnv.signIn("13900000131", row())
        assertTrue(AccountHelper.isUserLogin())
        val book = row()
        book.performClick()
        // the row shows the download the tap started; no game opens before the resources are in
        waitUntil { book.findViewById<android.view.View>(R.id.progress).visibility == android.view.View.VISIBLE }
        assertNull(shadowOf(books).peekNextStartedActivity())
        waitUntil(30_000) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            book.performClick()
            shadowOf(books).peekNextStartedActivity() != null
        }
        return shadowOf(books).nextStartedActivity
    }

    @Test
    fun aNewSherlockBookIsDownloadedThenOpensTheUnityLibraryGame() {
        val books = sherlockBooks()
        val game = tapUntilAGameStarts(books, 0)
        assertEquals(NewlySherlockGameActivity::class.java.name, game.component!!.className)
        assertTrue(File(PathUtils.getExternalAppFilesPath() + "/picbook/104").isDirectory)

        // a members' book, tapped without membership once the game's loading is gone: the config centre's task ad instead of the book
        waitUntil { !books.isLoadingShowing() }
        while (shadowOf(books).nextStartedActivity != null) Unit
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        books.mBinding.rvBooks.run { scrollToPosition(2); layOut(); findViewHolderForAdapterPosition(2)!!.itemView }.performClick()
        val ad = shown(books, "AdvertisementDialogFragment-book-buy-1")
        assertNull(shadowOf(books).peekNextStartedActivity())
        // without WeChat its task is a QR code; closing that asks whether it was scanned
        ad.requireView().findViewById<android.view.View>(com.brinovel.JoJoSherlock.R.id.iv_ad_cover).performClick()
        val qr = shown(books, "MiniProgramQrCodeDialogFragment")
        qr.requireView().findViewById<android.view.View>(com.brinovel.JoJoSherlock.R.id.ibt_qr_code_close).performClick()
        shown(books, "PicBookBooksActivityQrCode")
    }

    private fun shown(activity: PicBookBooksActivity, tag: String): androidx.fragment.app.DialogFragment {
        var dialog: androidx.fragment.app.DialogFragment? = null
        waitUntil { dialog = activity.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment?; dialog?.view != null }
        return dialog!!
    }

    @Test
    fun anOldSherlockBookIsDownloadedThenOpensTheCocosPictureBookGame() {
        val game = tapUntilAGameStarts(sherlockBooks(), 1)
        assertEquals(OldSherlockGameActivity::class.java.name, game.component!!.className)
        assertTrue(File(PathUtils.getInternalAppFilesPath() + "/libbook/805").isDirectory)
    }

    @Test
    fun aGuestsShelfHasTwentyFourEmptySlots() {
        val shelf = Robolectric.buildActivity(PicBookShelfActivity::class.java).setup().get()
        assertEquals(24, shelf.mBinding.rvShelf.adapter!!.itemCount)
        assertTrue(shelf.mBinding.tvShelfAlreadyRead.text.contains("0"))
    }
}
