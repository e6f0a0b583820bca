/*
 * Adapts a flow of subtitle results into a flow of NewPicBookEntity. Every collect runs the
 * upstream flow through a new NewSherlockSubtitleMapCollector, which emits one book per result or
 * throws on failure.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.NewPicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookSubtitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewSherlockSubtitleMapFlow(
    private val flow: Flow<Result<List<PicBookSubtitle>>>,
    private val picBookEntity: PicBookEntity,
    private val picBooksVo: PicBookBooksVo
) : Flow<NewPicBookEntity> {

    override suspend fun collect(collector: FlowCollector<NewPicBookEntity>) {
        flow.collect(NewSherlockSubtitleMapCollector(collector, picBookEntity, picBooksVo))
    }

}
