/*
 * Builds the address of a uc login page that carries a token, the package name and an encoded
 * target URL. Callers set the fields through setters that return the same instance, so calls can
 * be chained, and then call build. build returns null if sourceUrl or packageName is missing or
 * empty. The base address comes from EnvironmentManager for UcApiEnvImpl.
 */
package com.jaltetro.lib.info

import android.net.Uri
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.UcApiEnvImpl
import timber.log.Timber

class InfoUcUtil {
    private var packageName: String? = null // 应用包名
    private var sourceUrl: String? = null
    private var channel: String? = null
    private var token: String? = null

    fun setPackageName(packageName: String): InfoUcUtil {
        this.packageName = packageName
        return this
    }

    fun setSourceUrl(sourceUrl: String): InfoUcUtil {
        this.sourceUrl = sourceUrl
        return this
    }

    fun setChannel(channel: String?): InfoUcUtil {
        this.channel = channel
        return this
    }

    fun setToken(token: String?): InfoUcUtil {
        this.token = token
        return this
    }

    /**
     * 生成跳转uc的页面
     */
    fun build(): String? {
        val mSourceUrl = sourceUrl
        val mPackageName = packageName
        if (mSourceUrl == null) {
            Timber.e("请设置sourceUrl")
            return null
        }
        if (mPackageName == null) {
            Timber.e("请设置packageName")
            return null
        }
        if (mSourceUrl.isEmpty()) {
            Timber.e("sourceUrl为空")
            return null
        }
        if (mPackageName.isEmpty()) {
            Timber.e("packageName为空")
            return null
        }
        //拼接渠道信息
        val s = buildString {
            if (!mSourceUrl.contains("channel")) {
                if (!mSourceUrl.contains("?")) {
                    append(sourceUrl)
                    append("?channel=")
                } else {
                    append(sourceUrl)
                    append("&channel=")
                }
            } else {
                append(sourceUrl)
            }
        }
        return buildString {
            // The cast throws if the environment value is not a String.
            append(EnvironmentManager[UcApiEnvImpl] as String)
            append("/page/appWeb/portal/appWebLogin?")
            append("authToken=")
            // A null token is written as the text "null".
            append(token)
            append("&packageName=")
            append(mPackageName)
            append("&targetUrl=")
            // channel is added right after the built source, and a null channel adds the text
            // "null". Uri.encode percent-encodes the whole target so it stays inside one query
            // parameter.
            append(Uri.encode(s + channel))
        }
    }
}
