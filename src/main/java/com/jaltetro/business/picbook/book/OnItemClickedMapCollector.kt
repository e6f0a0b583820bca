/*
 * Maps each clicked value to a PicBookEntity, throws if the book is missing or has type None,
 * copies the activity's album name onto it, then emits it downstream.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绘本item点击-构造-映射回调
 */
@Suppress("Unused", "FunctionName")
internal class OnItemClickedMapCollector<T>(
    private val collector: FlowCollector<PicBookEntity>,
    private val activity: PicBookBooksActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null passes this nullable cast, but a value of another type throws ClassCastException
        // here.
        val entity = value as PicBookEntity?
        // 判断资源是否获取到
        if (entity == null || entity.getBookType() == PicBookType.None) throw Exception("获取绘本基本数据出错")
        // 赋值专辑名称
        entity.albumName = activity.albumName
        // 结果返回下流
        collector.emit(entity)
    }
}
