/*
 * Hands each emitted MiniProgramLoginData, null included, unchanged to the succeed callback, one
 * call per value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import kotlinx.coroutines.flow.FlowCollector

internal class MiniProgramLoginCollector(
    private val succeed: (MiniProgramLoginData?) -> Unit,
) : FlowCollector<MiniProgramLoginData?> {
    override suspend fun emit(value: MiniProgramLoginData?) {
        // succeed runs synchronously inside emit, in the collecting coroutine.
        succeed(value)
    }
}
