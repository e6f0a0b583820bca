package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlinx.coroutines.flow.FlowCollector

// The emitted value is ignored; only completion matters.
internal class UnitSucceedCollector(private val succeed: () -> Unit) :
    FlowCollector<Any?> {
    /**
     * Runs the callback on every emission, so it fires once per value.
     */
    override suspend fun emit(value: Any?) = succeed()
}
