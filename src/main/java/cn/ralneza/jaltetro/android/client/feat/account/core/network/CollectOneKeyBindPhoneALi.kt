/*
 * Puts the given token into a body whose only field is accessToken, sends it through
 * api.oneKeyBindPhoneALi, and emits the one response it returns to the collector.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集[UserPackInfo]，一键绑定phone
 */
/* internal */ suspend fun RemoteRepository.collectOneKeyBindPhoneALi(
    token: String,
    collector: FlowCollector<BaseResponse<UserPackInfo>>
) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["accessToken"] = token
    collector.emit(api.oneKeyBindPhoneALi(RemoteRepository.toJsonRequestBody(params)))
}
