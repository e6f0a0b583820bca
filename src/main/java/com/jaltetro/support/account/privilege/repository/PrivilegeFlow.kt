/*
 * Holds the current app privilege and pending privilege as replayed shared flows, relays refresh
 * and ad-refresh signals, and shares one lazily created instance. Emit methods hand values off to
 * the main dispatcher, and callers either collect the flows or read the last replayed value
 * directly.
 */
package com.jaltetro.support.account.privilege.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlin.Lazy

class PrivilegeFlow {
    companion object {
        /**
         * By default, lazy initializes under a lock, so instance and getInstance() return the same
         * object from any thread.
         */
        private val instanceLazy: Lazy<PrivilegeFlow> = lazy { PrivilegeFlow() }
        @get:JvmName("instanceValue")
        val instance: PrivilegeFlow
            get() = instanceLazy.value

        fun getInstance(): PrivilegeFlow = instanceLazy.value
    }
    /**
     * A replay of 1 keeps only the latest value, which new collectors get first and privilege()
     * reads back.
     */
    private val mPrivilegeFlow: MutableSharedFlow<AppPrivilege?> = MutableSharedFlow(1)
    private val mPendingPrivilegeFlow: MutableSharedFlow<PendingPrivilege?> = MutableSharedFlow(1)
    private val mPrivilegeRefreshFlow: MutableSharedFlow<PrivilegeRefresh> = MutableSharedFlow(1)
    /**
     * With no replay and no buffer, a value sent while nothing collects is dropped; otherwise emit
     * waits for the collectors.
     */
    private val mPrivilegeAdRefreshFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    fun emitPrivilegeFlow(privilege: AppPrivilege?) {
        // The emit runs later on the main dispatcher, so privilege() called right after this can
        // still return the earlier value.
        MainScope().launch { mPrivilegeFlow.emit(privilege) }
    }
    fun privilegeFlow(): SharedFlow<AppPrivilege?> = mPrivilegeFlow.asSharedFlow()
    /**
     * Returns null both before any emit and after null was emitted.
     */
    fun privilege(): AppPrivilege? = if (mPrivilegeFlow.replayCache.isNotEmpty()) mPrivilegeFlow.replayCache[0] else null

    fun emitPendingPrivilegeFlow(pendingPrivilege: PendingPrivilege?) {
        MainScope().launch { mPendingPrivilegeFlow.emit(pendingPrivilege) }
    }
    fun pendingPrivilegeFlow(): SharedFlow<PendingPrivilege?> = mPendingPrivilegeFlow.asSharedFlow()
    fun pendingPrivilege(): PendingPrivilege? = if (mPendingPrivilegeFlow.replayCache.isNotEmpty()) mPendingPrivilegeFlow.replayCache[0] else null

    fun privilegeRefreshFlow(): SharedFlow<PrivilegeRefresh> = mPrivilegeRefreshFlow.asSharedFlow()
    fun emitPrivilegeRefresh(refresh: PrivilegeRefresh) {
        MainScope().launch { mPrivilegeRefreshFlow.emit(refresh) }
    }

    fun getPrivilegeAdRefreshFlow(): SharedFlow<Boolean> = mPrivilegeAdRefreshFlow.asSharedFlow()
    fun emitPrivilegeAdRefresh(refresh: Boolean) {
        MainScope().launch { mPrivilegeAdRefreshFlow.emit(refresh) }
    }

    fun isPermanentVip(): Boolean = privilege()?.isPermanentVip() ?: false
    fun isVip(): Boolean = privilege()?.isVip() ?: false
}
