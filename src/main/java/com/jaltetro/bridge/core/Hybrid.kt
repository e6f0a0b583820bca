/*
 * Owns an ApiManager, forwards URI handling and API registration to it, and keeps the ScriptBridge
 * given at construction.
 */
package com.jaltetro.bridge.core

import android.net.Uri

import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.api.EnvApi
import com.jaltetro.bridge.base.MediatorInterface.GameEngineType

class Hybrid(
    val scriptBridge: ScriptBridge
) : UriHandler, ApiRegister {

    private val apiManager = ApiManager(this)

    /**
     * apiManager is declared above this block, so it is already set when EnvApi is registered
     * during construction.
     */
    init {
        apiManager.registerApi(EnvApi())
    }

    override fun handleUri(engineType: GameEngineType, uri: Uri) {
        apiManager.handleUri(engineType, uri)
    }

    override fun registerApi(absApi: BridgeApi) {
        apiManager.registerApi(absApi)
    }

}
