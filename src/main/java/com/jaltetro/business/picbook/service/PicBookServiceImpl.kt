/*
 * Implements the picture-book component service: it opens the album and book-list screens,
 * forwards network calls to a lazily created repository, and chooses which settlement dialog to
 * show. The book list arrives as a JSON string and is parsed into entities. It reaches the book
 * screen only when the parsed list is non-empty; otherwise the method logs, shows an error toast
 * and returns. For settlement it picks a fragment subclass, attaches the caller's try-again
 * callback, then shows it on the activity's fragment manager.
 */
package com.jaltetro.business.picbook.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import cn.ralneza.build.jservice.annotation.ComponentService
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.picbook.album.PicBookAlbumActivity
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.book.PicBookBooksActivity
import com.jaltetro.business.picbook.entry.PicBookBooksEntity
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.business.picbook.entry.TaskReportRequest
import com.jaltetro.business.picbook.network.PicBookRepository
import com.jaltetro.business.picbook.settle.APicbookSettleFragment
import com.jaltetro.business.picbook.settle.PicbookSettleFragment
import com.jaltetro.business.picbook.settle.PicbookSettleWordsFragment
import timber.log.Timber

@ComponentService
class PicBookServiceImpl : IPicBookService {

    /**
     * Built on first use, so a service that only opens screens never constructs the repository;
     * all suspend calls below share this one instance.
     */
    private val repository by lazy {
        PicBookRepository()
    }

    override fun openPicBookAlbum(context: Context, referrer: String?) =
        PicBookAlbumActivity.starter(context, referrer)

    override fun openPicBookBooksActivity(
        context: Context,
        source: Int,
        bookListJsonStr: String,
        albumName: String,
        albumIntroduceUrl: String?,
        selectPicBookId: Int
    ) {
        // An empty string is rejected before any Gson work and gets the same error toast as an
        // empty parsed list.
        if (bookListJsonStr.isEmpty()) {
            Timber.e("openPicBookBooksActivity: bookListJsonStr is empty")
            Toast.showError("绘本列表为空")
            return
        }
        // runCatching turns a parse exception into a failed Result, so malformed JSON falls back
        // to an empty list below instead of throwing.
        val ext = runCatching {
            val type = GsonUtils.getListType(PicBookBooksEntity::class.java)
            GsonUtils.fromJson<ArrayList<PicBookBooksEntity>>(bookListJsonStr, type)
        }.onFailure {
            Timber.e(it, "openPicBookBooksActivity: GsonUtils.fromJson error")
            Toast.showError("绘本列表解析失败")
        }
        // Both a failed parse and a valid empty array end here as an empty list, so after a parse
        // failure both the parse-error toast and the empty-list toast appear.
        val list = ext.getOrDefault(arrayListOf())
        if (list.isEmpty()) {
            Toast.showError("绘本列表为空")
            return
        }
        PicBookBooksActivity.start(context, source, list, albumName, albumIntroduceUrl, selectPicBookId)


    }

    override suspend fun getAlbum() = repository.album()

    override suspend fun reportRecord(picbookId: Int) = repository.reportRecord(picbookId)

    override suspend fun report(params: TaskReportRequest) = repository.report(params)

    override suspend fun picbookHistory() = repository.history()

    override fun openPicbookSettle(
        fragmentActivity: FragmentActivity,
        picbookSettle: PicbookSettleVo,
        tryAgainListener: (PicbookSettleVo) -> Unit
    ) {
        // The words variant is chosen only when the type is "TargetWord" and at least one word
        // exists; a TargetWord book with an empty word list gets the plain fragment.
        val fragment: APicbookSettleFragment<*> = if (picbookSettle.picbookType == "TargetWord" && picbookSettle.picbookWords.isNotEmpty()) {
            PicbookSettleWordsFragment.newInstance(picbookSettle)
        } else {
            PicbookSettleFragment.newInstance(picbookSettle)
        }
        // The listener is held only as a fragment field, not in the arguments bundle, so it has to
        // be set here before show.
        fragment.setTryAgainListener(tryAgainListener)
        fragment.show(fragmentActivity.supportFragmentManager)
    }

}
