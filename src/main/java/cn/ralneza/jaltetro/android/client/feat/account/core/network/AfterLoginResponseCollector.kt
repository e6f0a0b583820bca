/*
 * Converts each emitted response map into a VerificationResponse via the repository and hands it
 * to succeed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

import kotlinx.coroutines.flow.FlowCollector

class AfterLoginResponseCollector(
    private val repository: RemoteRepository, private val succeed: (bean: VerificationResponse) -> Unit
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        // A conversion exception skips succeed and propagates to the collect call.
        succeed(repository.verificationResponse(value))
    }
}
