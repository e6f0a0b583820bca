/*
 * Collects the view model's temporary VIP result in the books activity, hiding the loading
 * indicator for each value and showing a toast only when the value is true.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.base.component.utils.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * 观察临时Vip获取结果
 */
@Suppress("Unused", "FunctionName")
private suspend fun PicBookBooksActivity.`observeTemporaryVip`(scope: CoroutineScope) {
    // 获取临时Vip
    viewModel.getTemporaryVip().collectLatest {
        Timber.i("获取临时Vip成功 : $it")
        // 隐藏加载
        hideLoading()
        // 成功弹出提示
        if (it) {
            // The day count is read from viewModel.getAdGiftDay() at the moment the toast is
            // built.
            Toast.show("恭喜获得${viewModel.getAdGiftDay()}天绘本阅读权限")
        }
    }
}
