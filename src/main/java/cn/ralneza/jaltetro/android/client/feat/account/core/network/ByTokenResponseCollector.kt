/*
 * Maps each emitted response map to a VerificationResponse with the repository, then delivers it
 * to the succeed callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

import kotlinx.coroutines.flow.FlowCollector

class ByTokenResponseCollector(
    private val repository: RemoteRepository, private val succeed: (bean: VerificationResponse) -> Unit
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        // Succeed runs once per map, synchronously inside emit.
        succeed(repository.verificationResponse(value))
    }
}
