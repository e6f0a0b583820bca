/*
 * Carries the level, tag, type and content of one log request.
 */
package com.jaltetro.bridge.log

data class LogArgs(
    val level: String?,
    val tag: String?,
    val type: String?,
    val content: String?
)
