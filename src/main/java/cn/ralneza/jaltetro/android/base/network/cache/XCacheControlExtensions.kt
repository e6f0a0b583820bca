package cn.ralneza.jaltetro.android.base.network.cache

import okhttp3.Request

/**
 * The request's `XCache-Control` header, parsed; null when the request has none.
 */
fun Request.getXCacheControl(): XCacheControl? =
    if (header("XCache-Control") == null) null else XCacheControl.parse(headers)

/**
 * Index of the first character of [characters] in [input] at or after [startIndex], else the
 * length of [input] (as OkHttp's header parser does).
 */
internal fun indexOfElement(input: String, characters: String, startIndex: Int = 0): Int {
    for (i in startIndex until input.length) {
        if (input[i] in characters) return i
    }
    return input.length
}
