/*
 * Feeds each response map emitted to it through repository.verificationResponse and calls succeed
 * with the resulting VerificationResponse.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeResponseCollector(
    private val repository: RemoteRepository, private val succeed: (bean: VerificationResponse) -> Unit
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        // The result reaches callers only through succeed.
        succeed(repository.verificationResponse(value))
    }
}
