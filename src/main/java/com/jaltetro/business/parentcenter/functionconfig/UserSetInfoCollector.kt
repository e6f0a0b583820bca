/*
 * Collects network responses from a flow, hides the fragment's loading indicator on every
 * emission, and runs the callback only for successful responses.
 */
package com.jaltetro.business.parentcenter.functionconfig

import com.jaltetro.base.network.response.ResponseWrapper
import kotlinx.coroutines.flow.FlowCollector

internal class UserSetInfoCollector(
    private val fragment: FunctionConfigFragment,
    private val callback: () -> Unit,
) : FlowCollector<ResponseWrapper<Any>> {
    override suspend fun emit(value: ResponseWrapper<Any>) {
        fragment.hideLoading()
        if (value.isSuccess()) {
            callback.invoke()
        }
    }
}
