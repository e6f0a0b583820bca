/*
 * Gson-deserialized arguments for initSensors; every field may be omitted.
 */
package com.jaltetro.bridge.statistic

data class SensorsInitArgs(
    val serverUrl: String?,
    val isAgree: Boolean?,
    val enableLog: Boolean?,
    val trackEvent: Boolean?,
    val properties: Map<String, Any>?
) {
}
