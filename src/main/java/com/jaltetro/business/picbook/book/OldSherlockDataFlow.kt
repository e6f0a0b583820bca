/*
 * Turns a (success flag, response) pair into a one-value flow that holds the old book record
 * matching the entity, or null.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.network.response.ResponseWrapperOld2
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry

import kotlin.Pair

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 查询老识字的书籍信息
 */
internal fun oldSherlockDataFlow(
    pair: Pair<Boolean, ResponseWrapperOld2<UserBookDataEntry>?>,
    entity: PicBookEntity
): Flow<UserBookDataEntry.Data?> {
    val (result, resWrap) = pair
    // A false flag yields null instead of an error. Only a true flag with a missing, failed or
    // dataless response throws.
    return if (result) {
        when {
            resWrap == null -> throw Exception("获取老识字学习记录失败")
            resWrap.isFail() -> throw Exception("获取老识字学习记录失败")
            resWrap.data == null -> throw Exception("获取老识字学习记录失败")
        }
        // The cast is reached only after the checks above have ruled out null data.
        val data = resWrap.data as UserBookDataEntry
        // The id is turned into a string before it is compared with bookId, and the first match
        // wins.
        val oldPicBook = data.data.find {
            it.bookId == entity.oldPictureBookId.toString()
        }
        return if (oldPicBook != null) {
            flow { emit(oldPicBook) }
        } else {
            flow { emit(null) }
        }
    } else {
        flow { emit(null) }
    }
}
