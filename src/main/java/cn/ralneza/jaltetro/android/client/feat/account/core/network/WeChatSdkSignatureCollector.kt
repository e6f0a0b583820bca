/*
 * Final collector for getWeChatSdkSignature: each WeChatSignatureInfo is handed to succeed
 * unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * getWeChatSdkSignature 的 dispatch succeed 回调
 */
internal class WeChatSdkSignatureCollector(
    private val succeed: (WeChatSignatureInfo) -> Unit,
) : FlowCollector<WeChatSignatureInfo> {
    override suspend fun emit(value: WeChatSignatureInfo) {
        // succeed runs on the collecting coroutine, so an exception from it propagates out of
        // emit.
        succeed(value)
    }
}
