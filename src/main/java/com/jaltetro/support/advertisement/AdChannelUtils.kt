/*
 * Appends ad tracking query parameters to URLs. An empty URL gives an empty string, and a URL with
 * nothing to add comes back unchanged.
 */
package com.jaltetro.support.advertisement

import android.text.TextUtils
import timber.log.Timber

object AdChannelUtils {

    /**
     * 拼接渠道号
     *
     * @param url 链接地址
     * @param channel 渠道
     */
    fun spliceAdChannel(url: String, channel: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (TextUtils.isEmpty(channel)) {
            return url
        }
        // An existing channelNo leaves the URL as is. Otherwise the separator depends on whether a
        // query exists: a.com?x=1 with channel 7 becomes a.com?x=1&channelNo=7, and a.com becomes
        // a.com?channelNo=7.
        return if (url.indexOf("channelNo=") < 0) {
            if (url.indexOf("?") < 0) {
                "$url?channelNo=$channel"
            } else {
                "$url&channelNo=$channel"
            }
        } else {
            url
        }
    }

    /**
     * 拼接追踪参数
     *
     * @param url 链接地址
     * @param trackCode 追踪码
     * @param taskId 任务id
     */
    fun spliceAdTrackData(url: String, trackCode: String, taskId: String): String {
        if (url.isEmpty()) {
            return ""
        }
        // Empty values are dropped, and the rest are appended as given, without encoding. For
        // example, a.com with trackCode t and an empty taskId gives a.com?trackCode=t.
        val params = listOfNotNull(
            trackCode.takeIf { it.isNotEmpty() }?.let { "trackCode=$it" },
            taskId.takeIf { it.isNotEmpty() }?.let { "taskId=$it" }
        )
        if (params.isEmpty()) {
            return url
        }
        val newUrl = "$url${if (url.contains('?')) '&' else '?'}${params.joinToString("&")}"
        Timber.i("trackRecords channelUrl  >>>  $newUrl")
        return newUrl
    }
}
