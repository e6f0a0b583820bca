/*
 * Holds a factory for coroutine scopes that run on the IO dispatcher.
 */
package com.jaltetro.biz.config_center

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Each invocation builds a new scope with its own independent Job.
 */
private val JoJoConfigScope = {
    CoroutineScope(Dispatchers.IO + Job())
}
