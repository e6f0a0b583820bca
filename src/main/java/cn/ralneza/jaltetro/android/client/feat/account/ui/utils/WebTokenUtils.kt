/*
 * Builds a web-login portal URL that carries the auth token and package name and forwards to a
 * percent-encoded targetUrl. A null or empty token skips the portal and returns targetUrl, or an
 * empty string when that is null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.net.Uri
import android.text.TextUtils

object WebTokenUtils {
    fun freeCourseURL(targetUrl: String?, token: String?, baseUrl: String?, packageName: String?): String {
        if (TextUtils.isEmpty(token)) return targetUrl ?: ""
        return StringBuilder()
            .append(baseUrl)
            .append("/page/appWeb/portal/appWebLogin")
            .append("?")
            .append("authToken=$token")
            .append("&")
            .append("packageName=$packageName")
            .append("&")
            .append("targetUrl=").append(Uri.encode(targetUrl))
            .toString()
    }
}
