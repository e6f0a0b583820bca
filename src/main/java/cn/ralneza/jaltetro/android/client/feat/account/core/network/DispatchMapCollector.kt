/*
 * DispatchMapCollector reports a response's server action and its data to AccountNotice, then
 * passes the response on unchanged. DispatchUnwrapCollector turns a BaseResponse into its data or
 * throws RemoteRepository.ServerError, checking in order: token errors, force-bind sub-codes,
 * switch-account sub-codes, BIZ_ERROR, other non-SUCCESS codes, then null data. Every failure path
 * throws, so downstream gets only non-null data from SUCCESS responses.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.isTokenError
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import kotlinx.coroutines.flow.FlowCollector

class DispatchMapCollector<T>(
    private val downstream: FlowCollector<BaseResponse<T>>,
    private val repository: RemoteRepository,
) : FlowCollector<BaseResponse<T>> {

    override suspend fun emit(value: BaseResponse<T>) {
        val data = value.actionData
        val action = value.action
        // The notice fires before downstream.emit, so listeners see the action ahead of the
        // response's consumers.
        if (repository.hasActionData(action, data)) {
            AccountNotice.serverAction(action!!, data.toString())
        }
        downstream.emit(value)
    }
}

/**
 * dispatch 的 map 阶段 FlowCollector：BaseResponse → data / ServerError。
 */
internal class DispatchUnwrapCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: RemoteRepository,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not a BaseResponse, including
        // null.
        val response = value as BaseResponse<*>
        if (response.isTokenError()) {
            throw RemoteRepository.ServerError(
                OperationError(response.subCode!!.toInt(), "token error")
            )
        }
        if (response.code != "SUCCESS") {
            // For force-bind and switch-account sub-codes, the error carries the numeric sub-code
            // and data.toString() as its message, so callers can read the payload from it.
            if (repository.forceBindSubCode(response.subCode)) {
                if (response.data == null) throw RemoteRepository.ServerError(OperationError(10100, "Server returned null data!"))
                throw RemoteRepository.ServerError(OperationError(response.subCode!!.toInt(), response.data.toString()))
            }
            if (repository.switchAccountSubCode(response.subCode)) {
                if (response.data == null) throw RemoteRepository.ServerError(OperationError(10100, "Server returned null data!"))
                throw RemoteRepository.ServerError(OperationError(response.subCode!!.toInt(), response.data.toString()))
            }
            if ("BIZ_ERROR" == response.code) {
                // Here a numeric subCode wins, for example "2001" gives 2001; the result of
                // getErrorSubCOde, given 10100, applies only when subCode is null.
                val code = repository.getErrorSubCOde(response, 10100)
                throw RemoteRepository.ServerError(
                    OperationError(
                        response.subCode?.toInt() ?: code,
                        response.message ?: response.subMessage ?: "Server error!"
                    )
                )
            }
            val code = repository.getErrorSubCOde(response, 10100)
            throw RemoteRepository.ServerError(
                OperationError(
                    code,
                    response.message ?: response.subMessage ?: "Server error!"
                )
            )
        }
        // A SUCCESS response with null data still fails with 10100.
        if (response.data == null) {
            throw RemoteRepository.ServerError(OperationError(10100, "Server returned null data!"))
        }
        collector.emit(response.data)
    }
}
