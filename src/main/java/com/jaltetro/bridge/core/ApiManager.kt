/*
 * Keeps a table from each API's annotated path to its BridgeApi and routes an incoming URI to the
 * entry matching it. Registering an API also gives it the owning Hybrid.
 */
package com.jaltetro.bridge.core

import android.net.Uri
import android.util.ArrayMap

import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.base.MediatorInterface.GameEngineType

/**
 * 绑定API和处理指定api的了类
 */
internal class ApiManager(val hybrid: Hybrid) : UriHandler, ApiRegister {

    private val apiPool = ArrayMap<String, BridgeApi>()

    override fun handleUri(engineType: GameEngineType, uri: Uri) {
        val adapter = getApi(uri)
        adapter?.handleUri(engineType, uri)
    }

    override fun registerApi(bridgeApi: BridgeApi) {
        // APIs without ApiPath are ignored, and a second API with the same path replaces the
        // first.
        if (!bridgeApi.javaClass.isAnnotationPresent(ApiPath::class.java)) {
            return
        }
        val api = bridgeApi.javaClass.getAnnotation(ApiPath::class.java) ?: return
        bridgeApi.hybrid = hybrid
        apiPool[api.path] = bridgeApi
    }

    private fun getApi(url: Uri): BridgeApi? {
        // Only scheme and host form the key, so every method path under one host reaches the same
        // API, and unknown hosts are dropped silently.
        return apiPool[url.scheme + "://" + url.host]
    }

}
