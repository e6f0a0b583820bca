/*
 * Adapts a plain callback into a flow collector, so each emitted list of account manager items is
 * handed straight to succeed unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import kotlinx.coroutines.flow.FlowCollector

internal class AccountManagerCollector(private val succeed: (List<AccountManagerItem>) -> Unit) :
    FlowCollector<List<AccountManagerItem>> {
    override suspend fun emit(value: List<AccountManagerItem>) = succeed(value)
}
