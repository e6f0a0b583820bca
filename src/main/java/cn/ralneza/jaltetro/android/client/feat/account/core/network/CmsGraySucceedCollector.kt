/*
 * Final collector for the gray result: each Int that reaches emit is passed unchanged to succeed,
 * inside the collecting coroutine.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * getMiniProgramGray 的 dispatch succeed 回调
 */
internal class CmsGraySucceedCollector(
    private val succeed: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        succeed(value)
    }
}
