package com.jaltetro.business.picbook

import android.app.Activity
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.layOut
import com.jaltetro.business.picbook.album.PicBookAlbumActivity
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.book.PicBookBooksActivity
import com.jaltetro.business.picbook.shelf.PicBookShelfActivity
import com.jaltetro.business.waitUntil
import org.junit.Assert.assertEquals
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
        assertEquals(hall.mBinding.rvAlbum.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(com.jaltetro.business.picbook.R.id.tv_album_name).text.toString(),
            books.mBinding.tvBooksTitle.text.toString())
    }

    @Test
    fun aGuestsShelfHasTwentyFourEmptySlots() {
        val shelf = Robolectric.buildActivity(PicBookShelfActivity::class.java).setup().get()
        assertEquals(24, shelf.mBinding.rvShelf.adapter!!.itemCount)
        assertTrue(shelf.mBinding.tvShelfAlreadyRead.text.contains("0"))
    }
}
