/*
 * Fetches the version map through a Retrofit service that is created on first use.
 */
package com.jaltetro.old.sherlock.network

import com.jaltetro.base.network.NetworkManager
import timber.log.Timber

internal class OldSherlockRepository {

    private val versionJsonUrl = "http://appfiles.example/static/jojosherlock/files2_2/version/version.json"
    private val mApi by lazy { NetworkManager.createService(OldSherlockApi::class.java) }

    /**
     * Any exception, whether network or parsing, is logged and turned into null, so callers must
     * handle a null map.
     */
    suspend fun versionJson() = try {
        mApi.versionJson(versionJsonUrl)
    } catch (e: Exception) {
        Timber.e("请求version.json失败，$e")
        null
    }
}
