/*
 * Bound service that answers game-side binder calls for the shared game data, for opening an ad
 * and for closing a game. All of this state lives in GameAidlHelper and GameManager rather than in
 * the service. getGameDataVo returns whatever gameData GameRefreshService last stored. onGameClose
 * marks the engine as not running, drops the stored refresh service and refresh manager, and then
 * emits a scene-close event.
 */
package com.jaltetro.support.game.aidl.service

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ui.EmptyAdvertisementActivity
import com.jaltetro.support.game.aidl.GameDataVo
import com.jaltetro.support.game.aidl.IGameDataService
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import timber.log.Timber

/**
 * 游戏数据服务
 */
class GameDataService : Service() {

    override fun onCreate() {
        super.onCreate()
        Timber.i("GameDataService 服务创建")
    }

    override fun onDestroy() {
        Timber.i("GameDataService 服务销毁")
        super.onDestroy()
    }

    private val mBinder = object : IGameDataService.Stub() {
        override fun getGameDataVo(): GameDataVo? {
            val data = GameAidlHelper.gameData
            Timber.i("GameDataService getGameDataVo  $data")
            return data
        }

        override fun openAd(adPositionKey: String?): Boolean {
            val activity = ActivityUtils.getTopActivity()
            Timber.i("GameDataService openAd adPositionKey:$adPositionKey  ${AdvertisementManager.getAd(adPositionKey.orEmpty())}")
            // Returns false and opens nothing when the key is null or AdvertisementManager has no
            // ad registered under it.
            if (adPositionKey == null || AdvertisementManager.getAd(adPositionKey) == null) {
                return false
            }
            // The ad screen is started from whichever activity is on top when the call arrives.
            EmptyAdvertisementActivity.start(activity, adPositionKey)
            return true
        }

        override fun onGameClose(engine: String) {
            Timber.i("GameDataService onGameClose  $engine")
            // valueOf needs the exact enum constant name, so "Cocos" resolves but "cocos" throws
            // IllegalArgumentException before any state is cleared.
            GameManager.getGameImpl(GameEngine.valueOf(engine))?.apply {
                setGameRunning(false)
            }
            GameAidlHelper.putGameRefreshService(null)
            // 主界面在前台时解绑刷新服务
            val activity = ActivityUtils.getTopActivity()
            // The refresh manager is unbound only when the top activity's simple class name is
            // exactly MainActivity. In every case its reference is still cleared on the next step.
            if (activity?.javaClass?.simpleName == "MainActivity") {
                GameAidlHelper.getGameRefreshManager()?.apply {
                    unbindService(activity)
                }
            }
            GameAidlHelper.putGameRefreshManager(null)
            // Emitted last, after the running flag and both references are reset, so scene
            // listeners see the closed state.
            GameManager.emitSceneSwitch(GameManager.Scene.GameSceneClose)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        Timber.i("GameDataService bindService $service")
        return super.bindService(service, conn, flags)
    }
}
