/*
 * Takes the collector and an optional failure cause, and only hides the activity's loading
 * indicator.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.NewPicBookEntity
import kotlinx.coroutines.flow.FlowCollector

class NewSherlockCompletion(

    private val activity: PicBookBooksActivity

) {

    suspend operator fun invoke(it: FlowCollector<NewPicBookEntity>, e: Throwable?) {
        activity.hideLoading()
    }

}
