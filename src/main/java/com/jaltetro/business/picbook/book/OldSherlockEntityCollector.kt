/*
 * Collector that turns user book data into a GoToOldSherlockModuleEntity. It pairs the data with
 * an OldPicBookEntity built from the held PicBookEntity, logs the result as JSON, and sends it
 * downstream.
 */
package com.jaltetro.business.picbook.book

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.business.picbook.database.entry.GoToOldSherlockModuleEntity
import com.jaltetro.business.picbook.database.entry.OldPicBookEntity
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class OldSherlockEntityCollector(
    private val collector: FlowCollector<GoToOldSherlockModuleEntity>,
    private val picBookEntity: PicBookEntity
) : FlowCollector<UserBookDataEntry.Data?> {
    override suspend fun emit(value: UserBookDataEntry.Data?) {
        value?.run {
            // map is used only for its side effect: it overwrites each record's fileUrl in place
            // with its fileName. A null value or a null record list skips this step, and a null
            // value still produces an entity.
            record?.map {
                // fileUrl 改用文件名
                it.fileUrl = it.fileName
            }
        }
        val goToOldSherlockModuleEntity = GoToOldSherlockModuleEntity(
            OldPicBookEntity.fromPicBookEntity(picBookEntity),
            value
        )
        Timber.i("JoJo  >>>  传递给老识字的数据：${GsonUtils.toJson(goToOldSherlockModuleEntity)}")
        collector.emit(goToOldSherlockModuleEntity)
    }
}
