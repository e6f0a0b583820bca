package com.sysaro.push.core.internal.data

/**
 * Key-value storage the host app gives to the push library. getString returns "" for a missing key.
 */
interface PushStorage {
    fun putString(key: String, value: String)

    fun getString(key: String): String
}
