/*
 * Converts object-storage URLs through GameCommonApi. Failures come back as a ResponseWrapper with
 * status ERROR instead of being thrown. The endpoint is picked on every access from
 * NetworkManager's current environment, and the Retrofit service is created lazily on first use.
 * safeOssToHttp sends a list in batches and joins the results in order, while ossUrlToHttps
 * converts a single URL.
 */
package com.jaltetro.support.game.common

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import timber.log.Timber

class GameCommonRepository {
    private val api: GameCommonApi by lazy {
        NetworkManager.createService(GameCommonApi::class.java)
    }

    /**
     * Largest number of URLs sent in one request.
     */
    private val maxInvertSize = 80

    private val ossUrl: String
        get() {
            val baseUrl = when (NetworkManager.currentEnv()) {
                "DEV" -> "https://bs.dev.service.example/api/ds/cs/objectStorage/v2/enhance"
                "FAT" -> "https://bs-fat.service.example/api/ds/cs/objectStorage/v2/enhance"
                "UAT" -> "https://bs-uat.service.example/api/ds/cs/objectStorage/v2/enhance"
                else -> "https://bs.service.example/api/ds/cs/objectStorage/v2/enhance"
            }
            return baseUrl
        }

    /**
     * 安全地调用
     */
    suspend fun safeOssToHttp(urls: List<String>): ResponseWrapper<List<String>> {
        val result = mutableListOf<String>()
        try {
            // With 170 URLs, position takes 0, 80 and 160, giving slices 0–80, 80–160 and 160–170,
            // so three requests are made. An empty list makes no request and returns SUCCESS with
            // an empty list.
            for (position in urls.indices step maxInvertSize) {
                Timber.i("safeOssToHttp  >>>  $position  ${minOf(maxInvertSize + position, urls.size)}")
                val subList = urls.subList(position, minOf(maxInvertSize + position, urls.size))
                val response = api.ossUrlToHttps(ossUrl, subList)
                // A failed or empty batch ends the whole call, and the results of earlier
                // successful batches are discarded.
                if (response.isFail()) return ResponseWrapper("ERROR", response.message ?: "网络请求失败")
                val body = response.data
                if (body.isNullOrEmpty()) return ResponseWrapper("ERROR", response.message ?: "网络请求失败")
                result.addAll(body)
            }
            return ResponseWrapper("SUCCESS", data = result)
        } catch (e: Exception) {
            return ResponseWrapper("ERROR", e.message ?: "网络请求失败")
        }
    }

    /**
     * 安全地调用
     */
    suspend fun ossUrlToHttps(url: String): ResponseWrapper<String> {
        try {
            val response = api.ossUrlToHttps(ossUrl, mutableListOf(url))
            if (response.isFail()) return ResponseWrapper("ERROR", response.message)
            // Only the first returned element is used. An empty returned list throws inside the
            // try and ends as ERROR, while a null list becomes an empty string.
            return ResponseWrapper("SUCCESS", data = response.data?.get(0) ?: "")
        } catch (e: Exception) {
            return ResponseWrapper("ERROR", e.message ?: "网络请求失败")
        }
    }
}
