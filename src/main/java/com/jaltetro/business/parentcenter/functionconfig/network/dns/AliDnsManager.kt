/*
 * Fetches the local IP and resolver address from a DNS detection endpoint and writes them into the
 * matching detection rows. detectionDns makes one blocking request through the shared lazy client,
 * then sets messages in place, so it should not run on the main thread.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.dns

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.business.parentcenter.functionconfig.network.detection.DetectionBean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object AliDnsManager {

    private const val ALI_API =
        "https://0b153a03-0c5e-4b61-9f04-2c5887ab459b.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    /**
     * Built on first use and reused by every call.
     */
    private val mHttpClient by lazy {
        OkHttpClient.Builder().run {
            addInterceptor(HttpLoggingInterceptor())
            build()
        }
    }

    /**
     * Returns null when the body is missing or empty, when the JSON has no content, or when the
     * request or parsing throws.
     */
    private fun aliDnsInfo(): AliDnsContentBean? {
        return try {
            val request = Request.Builder().url(ALI_API).build()
            val json = mHttpClient.newCall(request).execute().body?.string()
            if (!TextUtils.isEmpty(json)) {
                val dnsBean = GsonUtils.fromJson(json, AliDnsBean::class.java)
                dnsBean?.content
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun detectionDns(detections: List<DetectionBean>) {
        val dnsInfo = aliDnsInfo()
        // Only the first row with this name is updated; if no row has the name, it is skipped.
        detections.find { it.name == DetectionBean.NAME_DNS_LOCAL }?.run {
            // A null or empty ldns, including after a failed request, shows the failure text.
            message = if (TextUtils.isEmpty(dnsInfo?.ldns)) {
                "获取失败"
            } else {
                dnsInfo?.ldns
            }
        }
        detections.find { it.name == DetectionBean.NAME_DNS_IP }?.run {
            message = if (TextUtils.isEmpty(dnsInfo?.localIp)) {
                "获取失败"
            } else {
                dnsInfo?.localIp
            }
        }
    }

}
