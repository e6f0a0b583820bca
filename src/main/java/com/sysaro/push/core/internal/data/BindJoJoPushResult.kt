package com.sysaro.push.core.internal.data

/**
 * Reply of the bind and feedback requests; code "SUCCESS" means success.
 */
data class BindJoJoPushResult(
    val code: String? = null,
    val data: String? = null
)
