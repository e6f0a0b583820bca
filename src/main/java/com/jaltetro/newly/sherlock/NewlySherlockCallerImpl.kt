/*
 * IGameCallerInterface implementation that makes the same three Unity requests as
 * NewlySherlockCaller: close the login UI, close the market, and log out. Each sends an empty
 * JsonObject, and its callback only logs the receipt, so callers get no result.
 */
package com.jaltetro.newly.sherlock

import com.google.gson.JsonObject
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.ktx.request
import com.jaltetro.support.game.interfaces.IGameCallerInterface
import timber.log.Timber

class NewlySherlockCallerImpl : IGameCallerInterface {
    /**
     * This is the same package string that NewlySherlockGameImpl.launchGameScenes passes to Unity,
     * and it differs from NewlySherlockCaller's target.
     */
    private val packageName = "com.jaltetro.JoJoSherlock"

    override fun userLogin() {
        request(
            MediatorInterface.GameEngineType.eGameUnity,
            packageName,
            "LoginModule",
            "AccountLoginUIClose",
            JsonObject()
        ) {
            Timber.i("Caller调用结果回执：LoginModule==>>AccountLoginUIClose==>>${it}")
        }
    }

    override fun closeMarket() {
        request(
            MediatorInterface.GameEngineType.eGameUnity,
            packageName,
            "MarketModule",
            "MarketClosed",
            JsonObject()
        ) {
            Timber.i("Caller调用结果回执：MarketModule==>>MarketClosed==>>${it}")
        }
    }

    /**
     * The interface's userLogout maps to the UserCenter logout method.
     */
    override fun userLogout() {
        request(
            MediatorInterface.GameEngineType.eGameUnity,
            packageName,
            "UserCenter",
            "logout",
            JsonObject()
        ) {
            Timber.i("Caller调用结果回执：UserCenter==>>logout==>>${it}")
        }
    }

}
