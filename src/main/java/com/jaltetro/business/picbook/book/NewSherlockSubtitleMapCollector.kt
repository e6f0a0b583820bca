/*
 * Turns each subtitle lookup result into a NewPicBookEntity copied from the stored book. It
 * attaches the subtitles and the item's showContent as the target word, then forwards the book
 * downstream.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.NewPicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookSubtitle
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class NewSherlockSubtitleMapCollector(
    private val collector: FlowCollector<NewPicBookEntity>,
    private val picBookEntity: PicBookEntity,
    private val picBooksVo: PicBookBooksVo
) : FlowCollector<Result<List<PicBookSubtitle>>> {

    override suspend fun emit(value: Result<List<PicBookSubtitle>>) {
        // A failed Result stops the flow with an exception instead of emitting a book.
        if (value.isFailure) throw Exception("获取绘本Subtitle失败")
        val data = value.getOrNull()
        // Missing or empty subtitles are only logged, and the book is still emitted with that
        // value.
        if (data.isNullOrEmpty()) Timber.i("获取绘本Subtitle为空")

        val book = NewPicBookEntity.fromPicBookEntity(picBookEntity).apply {
            subtitle = data
            targetWord = picBooksVo.showContent
        }
        collector.emit(book)
    }

}
