/*
 * Fetches resolver and client-IP details from a DNS detection endpoint and writes them into
 * detection rows. Each detectionDns call runs aliDnsInfo once, so each call makes one network
 * request.
 */
package com.jaltetro.biz.common.detection.dns

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.common.detection.DetectionBean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object AliDnsManager {
    private const val ALI_API = "https://YOUR_APP_ID.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    /**
     * Built on first use and reused for every later request.
     */
    private val mHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor())
            .build()
    }

    /**
     * Blocks the caller on execute(), so call it off the main thread; an empty body or any thrown
     * exception gives null.
     */
    fun aliDnsInfo(): AliDnsContentBean? {
        return try {
            val request = Request.Builder()
                .url(ALI_API)
                .build()
            val response = mHttpClient.newCall(request).execute()
            val result = response.body?.string()
            if (!TextUtils.isEmpty(result)) {
                GsonUtils.fromJson(result, AliDnsBean::class.java)?.content
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun detectionDns(detections: List<DetectionBean>) {
        val aliDnsContent = aliDnsInfo()
        // Only the first row named exactly so is set; a missing row is skipped, and null content
        // writes the failure text.
        detections.find { it.name == "Local DNS" }?.message = if (TextUtils.isEmpty(aliDnsContent?.ldns)) "获取失败" else aliDnsContent?.ldns
        detections.find { it.name == "IP 信息" }?.message = if(TextUtils.isEmpty(aliDnsContent?.localIp)) "获取失败" else aliDnsContent?.localIp
    }
}
