/*
 * Opens a clicked book with the opener that matches its type, checking the new Sherlock, old
 * Sherlock and Ella kinds in that order.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import timber.log.Timber

/**
 * 绘本item点击-按绘本类型打开绘本
 */
@Suppress("Unused", "FunctionName")
internal fun PicBookBooksActivity.`onItemClickedOpenBook`(it: PicBookEntity, entity: PicBookBooksVo) {
    // 此绘本打开哪部绘本
    Timber.i("db绘本类型 >>> ${it.getBookType()}")
    // The first matching branch wins; a type that matches none is only logged, so no book opens.
    when {
        it.getBookType().isNewSherlock() -> gotoNewSherlock(it, entity)
        it.getBookType().isOldSherlock() -> gotoOldSherlock(it, entity)
        it.getBookType().isElla() -> gotoElla(it, entity)
        else -> {
            // 输出异常
            Timber.e("没有获取到对应的bookType:${it.getBookType()}")
        }
    }
}
