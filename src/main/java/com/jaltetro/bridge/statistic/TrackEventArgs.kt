/*
 * Holds an event id and an optional property map, both nullable.
 */
package com.jaltetro.bridge.statistic

data class TrackEventArgs(
    val eventId: String?,
    val properties: Map<String, Any?>?
)
