package com.sysaro.push.core.internal

/**
 * Result of an action on the push channel (turnOnPush).
 */
interface ActionCallback {
    fun onActionSuccess()

    fun onActionError(e: Exception)
}
