/*
 * Holds the parameters for opening a URL natively; every field is nullable, and the two numeric
 * flags are typed as Double.
 */
package com.jaltetro.biz.webview.model

data class NativeOpenUrlModel(
    val title: String?,
    val url: String?,
    val needNavigation: Double?,
    val orientation: Double?
)
