/*
 * Bound service through which login, logout and market-closed events are pushed into this process.
 * Each binder call first updates the shared GameAidlHelper.gameData, which GameDataService returns
 * from getGameDataVo. It then forwards the event to the Cocos caller and the Unity caller in that
 * order. Any engine whose caller GameManager returns as null is skipped.
 */
package com.jaltetro.support.game.aidl.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.jaltetro.support.game.aidl.GameDataVo
import com.jaltetro.support.game.aidl.IGameRefreshService
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import timber.log.Timber

/**
 * 游戏刷新服务
 */
class GameRefreshService : Service() {
    /**
     * 初始化
     */
    override fun onCreate() {
        super.onCreate()
        Timber.i("GameRefreshService 服务创建")
    }

    /**
     * 回收销毁
     */
    override fun onDestroy() {
        Timber.i("GameRefreshService 服务销毁")
        super.onDestroy()
    }

    override fun stopService(name: Intent?): Boolean {
        Timber.i("GameRefreshService 服务停止")
        return super.stopService(name)
    }

    private val mBinder = object : IGameRefreshService.Stub() {
        override fun userLogin(gameDataVo: GameDataVo?) {
            Timber.i("GameRefreshService 服务获取到了userLogin事件")
            // The data is stored before the callers are notified, so an engine that reacts by
            // asking for game data already gets the new value.
            GameAidlHelper.gameData = gameDataVo
            GameManager.getGameCaller(GameEngine.Cocos)?.userLogin()
            GameManager.getGameCaller(GameEngine.Unity)?.userLogin()
        }

        override fun userLogout() {
            Timber.i("GameRefreshService 服务获取到了userLogout事件")
            // Cleared on logout, so a later getGameDataVo returns null until the next login or
            // market-closed event stores data again.
            GameAidlHelper.gameData = null
            GameManager.getGameCaller(GameEngine.Cocos)?.userLogout()
            GameManager.getGameCaller(GameEngine.Unity)?.userLogout()
        }

        override fun marketClosed(gameDataVo: GameDataVo?) {
            Timber.i("GameRefreshService 服务获取到了marketClosed事件")
            // Like login, a market-closed event replaces the shared data, including with null when
            // the sender passes none.
            GameAidlHelper.gameData = gameDataVo
            GameManager.getGameCaller(GameEngine.Cocos)?.closeMarket()
            GameManager.getGameCaller(GameEngine.Unity)?.closeMarket()
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }
}
