/*
 * Handles a book list response by hiding loading, then logging a failure or an empty list, or
 * filling the adapter, setting the Ella cache flag and refreshing the Pag view.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.network.response.ResponseWrapper
import timber.log.Timber

/**
 * 请求绘本图书列表-获取-成功；隐藏加载
 */
@Suppress("Unused", "FunctionName")
private fun PicBookBooksActivity.`requestBooksOnSuccess`(wrapper: ResponseWrapper<List<PicBookBooksVo>>) {
    // 隐藏加载
    hideLoading()
    // 判断是否成功
    if (wrapper.isSuccess()) {
        // 判断是否有数据
        if (wrapper.data.isNullOrEmpty()) {
            Timber.e("requestBooks: 暂无绘本数据")
        } else {
            // data cannot be null here, because the isNullOrEmpty check above excludes it.
            mAdapter.putData(wrapper.data!!)
            // Only the first item's pictureBookType is checked; when it is 3, the Ella album click
            // cache flag is set.
            if (wrapper.data!![0].pictureBookType == 3) { //ella绘本
                SherlockCacheManager.ellaAlbumClickCache = true
            }
            // 刷新Pag视图
            refreshPagView()
        }
    } else {
        Timber.e("requestBooks: ${wrapper.message}")
    }
}
