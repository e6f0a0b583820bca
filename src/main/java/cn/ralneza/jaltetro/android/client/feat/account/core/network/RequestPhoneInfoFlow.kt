/*
 * Requests phone information with no arguments and emits the returned BaseResponse of PhoneInfo to
 * the collector once; failures of the call are not caught here.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取手机信息
 * */
suspend fun FlowCollector<BaseResponse<PhoneInfo>>.requestPhoneInfoFlow(
    repository: RemoteRepository
) {
    repository.api.requestPhoneInfo().let {
        emit(it)
    }
}
