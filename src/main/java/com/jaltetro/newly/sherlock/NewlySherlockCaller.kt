/*
 * Singleton that sends one-way requests to the Unity engine. Each method sends an empty JsonObject
 * to a fixed module and method under packageName. The receipt handed to each callback is only
 * logged, and nothing is returned to callers.
 */
package com.jaltetro.newly.sherlock

import com.google.gson.JsonObject
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.ktx.request
import timber.log.Timber

object NewlySherlockCaller {

    /**
     * Every request in this object is addressed with this string, which differs from the one used
     * by NewlySherlockCallerImpl.
     */
    private const val packageName = "com.brinovel.JoJoSherlock"

    fun userLogin() {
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

    fun logout() {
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

    fun closeMarket() {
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

}
