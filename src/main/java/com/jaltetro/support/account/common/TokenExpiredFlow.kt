/*
 * Publishes two states through shared flows: whether the token has expired, and whether the user
 * has confirmed the expiry dialog. The expiry flow keeps its last value (1 means expired, 0 means
 * cleared), so late collectors and isTokenExpired see the current state. The confirm flow keeps
 * nothing, so only collectors active at the moment of emission receive it. Clearing and confirming
 * launch on a main scope, so callers do not need to suspend.
 */
package com.jaltetro.support.account.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object TokenExpiredFlow {
    internal val mTokenExpiredFlow = MutableSharedFlow<Int>(replay = 1)
    internal val mExpiredConfirmFlow = MutableSharedFlow<Int>(replay = 0)

    const val PARAMS_TOKEN_EXPIRED = "TOKEN_EXPIRED"
    const val TOKEN_ERROR_DIALOG = "TOKEN_ERROR_DIALOG"

    /**
     * The scope is created on the first call to clearTokenExpired or emitExpiredConfirm.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }
    fun tokenExpiredFlow(): SharedFlow<Int> = mTokenExpiredFlow.asSharedFlow()

    suspend fun emitTokenExpired() {
        mTokenExpiredFlow.emit(value = 1)
    }

    fun clearTokenExpired() {
        mainScope.launch {
            mTokenExpiredFlow.emit(value = 0)
        }
    }

    fun isTokenExpired(): Boolean {
        // Before any emission the replay cache is empty, so this returns false. clearTokenExpired
        // emits asynchronously, so this can still return true just after clearing.
        return mTokenExpiredFlow.replayCache.isNotEmpty() && mTokenExpiredFlow.replayCache[0] == 1
    }

    /**
     * 用户已经点击 token 过期的对话框
     */
    fun expiredConfirmFlow(): SharedFlow<Int> = mExpiredConfirmFlow.asSharedFlow()

    fun emitExpiredConfirm() {
        mainScope.launch {
            mExpiredConfirmFlow.emit(1)
        }
    }


}
