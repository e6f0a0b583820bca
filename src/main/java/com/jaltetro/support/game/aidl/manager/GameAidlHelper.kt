/*
 * Process-wide holder for the data and refresh managers and the binder interfaces they obtain.
 * GameDataManager and GameRefreshManager store their interfaces here on connect and clear them on
 * unbind, so each getter returns null until a binding is live. The gameData field is a separate
 * public value that callers set directly.
 */
package com.jaltetro.support.game.aidl.manager

import com.jaltetro.support.game.aidl.GameDataVo
import com.jaltetro.support.game.aidl.IGameDataService
import com.jaltetro.support.game.aidl.IGameRefreshService

object GameAidlHelper {
    private var mGameDataService: IGameDataService? = null
    private var mGameRefreshService: IGameRefreshService? = null
    private var mGameDataManager: GameDataManager? = null
    private var mGameRefreshManager: GameRefreshManager? = null
    var gameData: GameDataVo? = null

    fun putGameDataManager(gameDataManager: GameDataManager?) {
        mGameDataManager = gameDataManager
    }

    fun getGameDataManager(): GameDataManager? = mGameDataManager

    /**
     * Calling this with no argument clears the stored service.
     */
    fun putGameDataService(gameDataService: IGameDataService? = null) {
        mGameDataService = gameDataService
    }

    fun getGameDataService(): IGameDataService? = mGameDataService

    fun putGameRefreshManager(gameRefreshManager: GameRefreshManager?) {
        mGameRefreshManager = gameRefreshManager
    }

    fun getGameRefreshManager(): GameRefreshManager? = mGameRefreshManager

    fun putGameRefreshService(gameRefreshService: IGameRefreshService? = null) {
        mGameRefreshService = gameRefreshService
    }

    fun getGameRefreshService(): IGameRefreshService? = mGameRefreshService
}
