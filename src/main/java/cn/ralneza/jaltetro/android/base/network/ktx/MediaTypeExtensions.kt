/*
 * Null-tolerant checks that classify an OkHttp media type by its type or subtype. isParseable
 * returns true if any one check matches, and a null media type is never parseable.
 */
package cn.ralneza.jaltetro.android.base.network.ktx

import okhttp3.MediaType

fun MediaType?.isParseable(): Boolean {
    this ?: return false
    return isText() || isPlain() || isJson() || isForm() || isHtml() || isXml()
}

fun MediaType?.isText(): Boolean {
    this ?: return false
    // Only the top-level type is compared here, and the comparison is exact.
    return type == "text"
}

fun MediaType?.isPlain(): Boolean {
    // These are substring tests on the lowercased subtype, so "vnd.api+json" counts as JSON and
    // "xhtml+xml" counts as both HTML and XML.
    return this?.subtype?.lowercase()?.contains("plain") ?: false
}

fun MediaType?.isJson(): Boolean {
    return this?.subtype?.lowercase()?.contains("json") ?: false
}

fun MediaType?.isXml(): Boolean {
    return this?.subtype?.lowercase()?.contains("xml") ?: false
}

fun MediaType?.isHtml(): Boolean {
    return this?.subtype?.lowercase()?.contains("html") ?: false
}

fun MediaType?.isForm(): Boolean {
    return this?.subtype?.lowercase()?.contains("x-www-form-urlencoded") ?: false
}
