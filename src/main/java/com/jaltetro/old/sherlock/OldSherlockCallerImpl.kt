/*
 * Pushes account and store events from the native side into the Cocos2d-x game. Each override
 * sends one request to the UserCenter target under a fixed package name with an empty JSON
 * payload, and only logs the reply.
 */
package com.jaltetro.old.sherlock

import com.google.gson.JsonObject
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.ktx.request
import com.jaltetro.support.game.interfaces.IGameCallerInterface

import timber.log.Timber

class OldSherlockCallerImpl : IGameCallerInterface {

    /**
     * This is the shared target of all three requests, so changing it redirects every call at
     * once.
     */
    private val packageName: String = "com.brinovel.JoJoSherlock"

    /**
     * A login is reported by asking the game to refresh its user data through updateUserData, with
     * no login details in the payload.
     */
    override fun userLogin() {
        Timber.i("OldSherlockCallerImpl  userLogin  原生通知游戏用户已登录")
        request(MediatorInterface.GameEngineType.eGameCocos2dx, packageName, "UserCenter", "updateUserData", JsonObject()) {
            Timber.i("OldSherlockCallerImpl  userLogin 调用回执$it")
        }
    }

    override fun closeMarket() {
        Timber.i("OldSherlockCallerImpl  closeMarket  原生通知游戏商城关闭")
        request(MediatorInterface.GameEngineType.eGameCocos2dx, packageName, "UserCenter", "closeMarket", JsonObject()) {
            Timber.i("OldSherlockCallerImpl  closeMarket  调用回执$it")
        }
    }

    override fun userLogout() {
        Timber.i("OldSherlockCallerImpl  userLogout  原生通知游戏用户登出")
        request(MediatorInterface.GameEngineType.eGameCocos2dx, packageName, "UserCenter", "logout", JsonObject()) {
            Timber.i("COldSherlockCallerImpl  userLogout  调用回执$it")
        }
    }


}
