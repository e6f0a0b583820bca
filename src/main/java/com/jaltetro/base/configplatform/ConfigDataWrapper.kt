/*
 * Holds one parsed configuration entry, keeping its value as a raw JSON element.
 */
package com.jaltetro.base.configplatform

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ConfigDataWrapper(
    val name: String,
    val configKey: String,
    val channel: String,
    val adId: String,
    val configTemplateKey: String,
    val configValue: JsonElement? = null,
) {
    /**
     * Null when the value is absent, JSON null, an array or a primitive.
     */
    fun getConfigValueObj(): JsonObject? {
        return if (configValue != null && configValue.isJsonObject) {
            configValue.asJsonObject
        } else {
            null
        }
    }
}
