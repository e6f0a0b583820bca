/*
 * Holds a nullable JS request: method, objectId, eventId, parameters and extra data.
 */
package com.jaltetro.bridge.webview

data class JsRequestDataBean(
    val method: String?,
    val objectId: String?,
    val eventId: String?,
    val parameters: Map<String, Any?>?,
    val ext: Any?
)
