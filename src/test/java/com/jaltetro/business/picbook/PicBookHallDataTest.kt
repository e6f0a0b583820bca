package com.jaltetro.business.picbook

import com.jaltetro.base.common.DBConstant
import com.jaltetro.business.BusinessTestEnv
import com.jaltetro.business.picbook.database.PicBookSqlQueryHelper
import com.jaltetro.business.picbook.network.PicBookRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PicBookHallDataTest {

    @Test
    fun albumsFromTheServerAndTheirBooksFromTheLocalConfigDb() = runBlocking {
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        assertTrue(DBConstant.isDBExists())

        val repository = PicBookRepository()
        val albums = repository.album()
        assertTrue(albums.message, albums.isSuccess())
        val album = albums.data!!.first { it.pictureBookDetailVOList.isNotEmpty() }
        val ids = album.pictureBookDetailVOList.map { it.pictureBookId }
        val rows = PicBookSqlQueryHelper().dbBookList(ids.joinToString(","))
        assertEquals(ids.toSet(), rows.map { it.id }.toSet())
        // a guest has no study list: the shelf shows its empty slots
        assertTrue(repository.history().isFail())
    }

    @Test
    fun aBookTheLocalDbLacksIsLeftOffTheBooksPage() = runBlocking {
        BusinessTestEnv.start()
        BusinessTestEnv.installConfigDb()
        val book = PicBookRepository().album().data!!.first { it.pictureBookDetailVOList.isNotEmpty() }.pictureBookDetailVOList.first()
        val books = PicBookViewModel().bookList(listOf(book.copy(pictureBookId = 999999), book)).first()
        assertEquals(listOf(book.pictureBookId), books.data!!.map { it.pictureBookId })
    }
}
