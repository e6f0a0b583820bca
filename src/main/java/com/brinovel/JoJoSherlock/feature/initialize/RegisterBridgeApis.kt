/*
 * Registers the game bridge handlers with the hybrid object of the current UnityHandler, creating
 * new handler instances on every call; if either the handler or its hybrid object is null, nothing
 * is registered.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.bridge.handle.UnityHandler
import com.jaltetro.bridge.logger.GameLoggerHandler
import com.ralneza.shell.GameManagerHandler
import com.brinovel.JoJoSherlock.common.bridge.GameAdvertisementHandler
import com.brinovel.JoJoSherlock.common.bridge.GameMarketHandler
import com.brinovel.JoJoSherlock.common.bridge.GameSherlockHandler

/**
 * 注册Hybrid调用对象
 */
internal object RegisterBridgeApis : () -> Unit {
    override fun invoke() {
        val hybrid = UnityHandler.me()?.hybrid

        hybrid?.run {
            registerApi(GameManagerHandler())
            registerApi(GameSherlockHandler())
            registerApi(GameMarketHandler())
            registerApi(GameAdvertisementHandler())
            // The logger handler receives the client returned by NetworkManager.getOkHttpClient().
            registerApi(GameLoggerHandler(NetworkManager.getOkHttpClient()))
        }
    }
}
