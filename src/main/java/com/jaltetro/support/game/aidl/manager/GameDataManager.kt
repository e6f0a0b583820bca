/*
 * Binds to the local GameDataService and exposes its data through a binder interface. When the
 * connection arrives, the interface is stored both here and in GameAidlHelper, and then
 * connectionPrepare is invoked so the caller can start reading data. getGameData returns null
 * before the connection is made, after a disconnect and after unbindService. Call bindService
 * before unbindService; unbinding without a registered connection only clears the cached
 * interfaces.
 */
package com.jaltetro.support.game.aidl.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.jaltetro.support.game.aidl.GameDataVo
import com.jaltetro.support.game.aidl.IGameDataService
import com.jaltetro.support.game.aidl.service.GameDataService

import timber.log.Timber

class GameDataManager(val connectionPrepare: ((GameDataManager) -> Unit)? = null) {

    private var mGameDataService: IGameDataService? = null

    private var mConnection: ServiceConnection? = null

    fun bindService(context: Context) {
        mConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // asInterface returns the local object when the service runs in the same process,
                // and a proxy otherwise.
                mGameDataService = IGameDataService.Stub.asInterface(service)
                GameAidlHelper.putGameDataService(mGameDataService)
                Timber.i("GameDataService 链接成功  GameDataService:${mGameDataService != null}")
                // The callback runs only after the interface is published, so it can use either
                // this manager or GameAidlHelper.
                connectionPrepare?.invoke(this@GameDataManager)

            }

            override fun onServiceDisconnected(name: ComponentName?) {
                mGameDataService = null
                GameAidlHelper.putGameDataService(null)
                Timber.i("GameDataService 断开链接  GameDataService:null")
            }
        }
        val intent = Intent(context, GameDataService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, mConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun unbindService(context: Context) {
        mGameDataService = null
        GameAidlHelper.putGameDataService(null)
        // The connection is cleared after unbinding, so a second call does not unbind again.
        mConnection?.let { context.unbindService(it) }
        mConnection = null
    }

    fun getGameData(): GameDataVo? {
        return mGameDataService?.gameDataVo
    }
}
