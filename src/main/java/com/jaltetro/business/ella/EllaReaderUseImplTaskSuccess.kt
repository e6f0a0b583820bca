/*
 * Handles a task response: on success it starts collecting the temporary VIP grant on mainScope,
 * otherwise it ends loading, logs the message and shows an error toast.
 */
package com.jaltetro.business.ella

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper

import kotlinx.coroutines.launch

import timber.log.Timber

internal fun EllaReaderUseImpl.handleTaskSuccess(it: ResponseWrapper<Any>?) {
    if (it != null && !it.isFail()) {
        mainScope.launch { collectTemporaryVip() }
    } else {
        showLoading(false)
        Timber.e("taskSuccess  >>>  ${it?.message}")
        // A null response or a null message falls back to the default failure text.
        Toast.showError(it?.message ?: "获取临时权益失败")
    }
}
