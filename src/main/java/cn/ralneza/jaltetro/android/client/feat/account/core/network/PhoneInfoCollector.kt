/*
 * Forwards every PhoneInfo emitted by a flow unchanged to the succeed callback, running it inside
 * emit once per value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo

import kotlinx.coroutines.flow.FlowCollector

class PhoneInfoCollector(private val succeed: (bean: PhoneInfo) -> Unit) :
    FlowCollector<PhoneInfo> {
    override suspend fun emit(value: PhoneInfo) {
        succeed(value)
    }
}
