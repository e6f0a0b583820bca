/*
 * Fetches mini program info through repository.api.miniProgramInfo, which takes no arguments, and
 * emits the returned BaseResponse unchanged to the receiving collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<MiniProgramInfoData>>.emitMiniProgramInfo(
    repository: RemoteRepository,
) {
    emit(repository.api.miniProgramInfo())
}
