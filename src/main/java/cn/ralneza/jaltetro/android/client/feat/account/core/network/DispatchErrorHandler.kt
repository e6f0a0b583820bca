/*
 * Maps any Throwable from a dispatch flow to a single failed call that carries an OperationError.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

/**
 * catch 阶段：ServerError → failed，其他异常 → 10200（网络异常）/ 10100。
 */
internal class DispatchErrorHandler(
    private val failed: (OperationError) -> Unit,
    private val repository: RemoteRepository,
) {
    fun handle(e: Throwable) {
        // A ServerError keeps its own error; for anything else, isNetException picks 10200 or
        // 10100. For example, a network exception with no message or localized message gives
        // OperationError(10200, "Network error!").
        when (e) {
            is RemoteRepository.ServerError -> failed(e.error)
            else -> failed(
                OperationError(
                    if (repository.isNetException(e)) 10200 else 10100,
                    e.message ?: e.localizedMessage ?: "Network error!"
                )
            )
        }
    }
}
