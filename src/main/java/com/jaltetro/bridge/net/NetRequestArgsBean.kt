/*
 * Carries a nullable URL, request method name and JSON params together.
 */
package com.jaltetro.bridge.net

import com.google.gson.JsonElement

data class NetRequestArgsBean(
    val url: String?,
    val requestMethod: String?,
    val params: JsonElement?
)
