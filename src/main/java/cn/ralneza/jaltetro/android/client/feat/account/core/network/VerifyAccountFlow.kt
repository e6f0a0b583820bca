/*
 * Sends the verify code given at construction to the verifyAccount endpoint and emits the raw
 * BaseResponse to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * The code is fixed per instance, so every invoke sends the same value.
 */
internal class VerifyAccountFlow(
    private val repository: RemoteRepository, private val verifyCode: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Any>>) {
        collector.emit(
            repository.api.verifyAccount(
                verifyCode,
            )
        )
    }
}
