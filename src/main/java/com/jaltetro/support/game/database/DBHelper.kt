/*
 * Relays database error messages to observers: emitDbException launches an emit on a main-thread
 * scope, and every collector reads the same shared flow through dbExceptionFlow.
 */
package com.jaltetro.support.game.database

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 数据库Exception filter
 */
object DBHelper {

    private val mainScope = MainScope()

    /**
     * Replay of 1 keeps the latest message, so a collector that subscribes after an emission still
     * receives it.
     */
    private val _dbExceptionFlow = MutableSharedFlow<String>(1)

    fun emitDbException(throwable: String) {
        mainScope.launch { _dbExceptionFlow.emit(throwable) }
    }

    /**
     * db exception observer flow
     */
    val dbExceptionFlow: SharedFlow<String>
        get() = _dbExceptionFlow.asSharedFlow()
}
