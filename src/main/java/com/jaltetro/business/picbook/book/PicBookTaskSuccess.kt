/*
 * Handles the in-app-buy task response: a failure hides loading and shows an error toast, while a
 * success refreshes page parts.
 */
package com.jaltetro.business.picbook.book

import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 任务完成后的回调函数
 */
fun PicBookBooksActivity.taskSuccess(error: ResponseWrapper<Any>) {
    if (error.isFail()) {
        //  task接口错误
        hideLoading()
        Timber.e("taskSuccess  >>>  ${error.message}")
        Toast.showError(error.message ?: "获取临时权益失败")
        return
    }
    // lifecycleScope cancels this refresh if the activity is destroyed first.
    lifecycleScope.launch {
        viewModel.refreshPart(*PicBookBooksRefresh.InAppBuyTaskRefresh.parts)
    }
}
