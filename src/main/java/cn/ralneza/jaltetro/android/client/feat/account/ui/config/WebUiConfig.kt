/*
 * Holds four colour values without a leading hash and appends each non-null one to a URL as a
 * query parameter.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.net.Uri

data class WebUiConfig(
    val btnTextColor: String? = "6b430b", // #6b430b
    val btnBgColor: String? = "ffd738", // #ffd738
    val iconTextColor: String? = "6b430b", // #6b430b
    val iconBgColor: String? = "ffd738" // #ffd738
) {
    /**
     * Keeps the URL's existing query; for example, WebUiConfig(btnBgColor = null) appends only
     * btnTextColor, iconTextColor and iconBgColor with their default values.
     */
    fun appendToUrl(url: String) = Uri.parse(url).buildUpon().also { builder ->
        btnTextColor?.let { builder.appendQueryParameter("btnTextColor", it) }
        btnBgColor?.let { builder.appendQueryParameter("btnBgColor", it) }
        iconTextColor?.let { builder.appendQueryParameter("iconTextColor", it) }
        iconBgColor?.let { builder.appendQueryParameter("iconBgColor", it) }
    }.build().toString()
}
