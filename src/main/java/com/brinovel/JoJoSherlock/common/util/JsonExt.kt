package com.brinovel.JoJoSherlock.common.util

import org.json.JSONArray

fun JSONArray.toList(): List<String> {
    val list = mutableListOf<String>()
    // The list gets one entry for each index, so its size equals length().
    repeat(this.length()) {
        optString(it)?.let { item -> list.add(item) }
    }
    return list
}
