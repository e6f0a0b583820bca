/*
 * Registers bridge handlers on the Unity handler's hybrid so that Unity can call these APIs.
 * NewlySherlockGameImpl.initGame calls it before invoking its own callback. Every call builds new
 * handler instances and registers them in the same fixed order.
 */
package com.jaltetro.newly.sherlock

import com.blankj.utilcode.util.Utils
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.bridge.base.GameBaseHandler
import com.jaltetro.bridge.common.GameCommonHandler
import com.jaltetro.bridge.configcenter.GameServerConfigHandler
import com.jaltetro.bridge.downloader.GameResDownloadHandler
import com.jaltetro.bridge.handle.UnityHandler
import com.jaltetro.bridge.log.GameLogHandler
import com.jaltetro.bridge.net.GameNetworkingHandler
import com.jaltetro.bridge.statistic.GameStatisticHandler
import com.jaltetro.newly.sherlock.bridge.GameSpeechRecognitionHandler

object NewlySherlockLauncher {

    /**
     * Unity如果有调用新识字的API，那么需要注册该Module
     */
    fun registerBridge() {
        // If me() returns null, nothing is registered and no error is raised.
        val unityHandler = UnityHandler.me()
        unityHandler?.run {
            hybrid.run {
                registerApi(GameBaseHandler())
                registerApi(GameCommonHandler())
                registerApi(GameServerConfigHandler())
                // The networking and download handlers get NetworkManager's Retrofit manager and
                // OkHttp client, so they reuse those shared instances instead of making their own.
                registerApi(GameNetworkingHandler(NetworkManager.getRetrofitManager()))
                // The download handler also takes the application context from Utils.getApp().
                registerApi(
                    GameResDownloadHandler(
                        Utils.getApp(),
                        NetworkManager.getOkHttpClient()
                    )
                )
                registerApi(GameStatisticHandler())
                registerApi(GameSpeechRecognitionHandler())
                registerApi(GameLogHandler())
            }
        }
    }

}
