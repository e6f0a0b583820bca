/*
 * Forwards each emitted MiniProgramInfoData straight to the succeed callback, without checking or
 * changing it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import kotlinx.coroutines.flow.FlowCollector

internal class MiniProgramInfoCollector(
    private val succeed: (MiniProgramInfoData?) -> Unit,
) : FlowCollector<MiniProgramInfoData?> {
    override suspend fun emit(value: MiniProgramInfoData?) {
        // Null values are passed through too, so succeed must accept null.
        succeed(value)
    }
}
