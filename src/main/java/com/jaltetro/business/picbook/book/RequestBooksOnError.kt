/*
 * Handles a failed book list request by hiding the loading indicator, then printing and logging
 * the throwable, without emitting anything to the collector.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.network.response.ResponseWrapper
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 请求绘本图书列表-获取-错误；隐藏加载
 */
@Suppress("Unused", "FunctionName")
private fun PicBookBooksActivity.`requestBooksOnError`(collector: FlowCollector<ResponseWrapper<List<PicBookBooksVo>>>, e: Throwable) {
    // 隐藏加载
    hideLoading()
    // 输出日志
    e.printStackTrace()
    Timber.e("获取绘本专辑列表出错:$e")
}
