/*
 * Adapts a plain callback into a FlowCollector so each AuthDialogInfo a flow emits is handed
 * straight to it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo

import kotlinx.coroutines.flow.FlowCollector

internal class AuthDialogInfoSucceedCollector(private val succeed: (AuthDialogInfo) -> Unit) :
    FlowCollector<AuthDialogInfo> {
    override suspend fun emit(value: AuthDialogInfo) = succeed(value)
}
