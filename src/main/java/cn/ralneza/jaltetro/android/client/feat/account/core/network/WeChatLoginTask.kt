/*
 * Exchanges a WeChat auth code for a token. Invoke builds a flow that posts the code, hands it
 * with the failed callback to repository.dispatch, then collects the result and passes each value,
 * as a string, to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class WeChatLoginTask(
    private val weChatAuthCode: String,
    private val repository: RemoteRepository,
    private val failed: (OperationError) -> Unit,
    private val succeed: (String) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ObjectsExt.logErrorWhenEquals(scope, weChatAuthCode, "RemoteRepository mainScope.launch weChatLogin")
        // flow { } is cold, so the weChatLogin request is sent only when this flow is collected,
        // not when it is built here.
        val response = repository.dispatch(flow {
            ObjectsExt.logErrorWhenEquals(this, weChatAuthCode, "RemoteRepository mainScope.launch flow weChatLogin")
            // The request body is a JSON object with the auth code under the key "code".
            emit(
                repository.api.weChatLogin(
                    RemoteRepository.toJsonRequestBody(mapOf("code" to weChatAuthCode))
                )
            )
        }, failed)
        // collect suspends invoke until the flow returned by dispatch completes.
        response.collect { token -> succeed(token.toString()) }
    }
}
