package com.jaltetro.business.picbook.book

import com.jaltetro.business.picbook.database.entry.PicBookEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绘本item点击-构造-显示加载
 */
@Suppress("Unused", "FunctionName")
private fun PicBookBooksActivity.`onItemClickedShowLoading`(collector: FlowCollector<PicBookEntity>) {
    // 显示加载效果
    showLoading()
}
