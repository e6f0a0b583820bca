/*
 * Builds one shared Gson lazily, under a lock, on the first getGson call; it writes nulls and
 * leaves HTML characters unescaped.
 */
package com.jaltetro.bridge.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {

    private val gsonInstance: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createGson()
    }

    @JvmStatic
    fun getGson(): Gson = gsonInstance

    private fun createGson(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
    }
}
