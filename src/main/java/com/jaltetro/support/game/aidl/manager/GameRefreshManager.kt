/*
 * Binds to the local GameRefreshService and publishes its binder interface through GameAidlHelper.
 * The flow mirrors GameDataManager, but it has no connection callback and tracks a bound flag
 * instead. On a disconnect, only the local interface and flag are cleared, and the copy in
 * GameAidlHelper stays until unbindService runs. unbindService clears the published interface
 * before unbinding, then resets the flag and the connection, so a repeat call only clears state
 * again.
 */
package com.jaltetro.support.game.aidl.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.jaltetro.support.game.aidl.IGameRefreshService
import com.jaltetro.support.game.aidl.service.GameRefreshService

import timber.log.Timber

class GameRefreshManager {

    private var mGameRefreshService: IGameRefreshService? = null
    /**
     * Becomes true only in onServiceConnected. It is reset when the service disconnects or is
     * unbound.
     */
    private var mServiceBind = false
    private var mConnection: ServiceConnection? = null

    fun bindService(context: Context) {
        mConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                // asInterface yields the local object in the same process, or a proxy when the
                // service runs in another process.
                mGameRefreshService = IGameRefreshService.Stub.asInterface(iBinder)
                Timber.i("GameRefreshService 链接成功  name:$componentName")
                GameAidlHelper.putGameRefreshService(mGameRefreshService)
                mServiceBind = true
            }

            override fun onServiceDisconnected(componentName: ComponentName?) {
                mGameRefreshService = null
                mServiceBind = false
                Timber.i("GameRefreshService 断开链接  name:$componentName")
            }
        }
        val intent = Intent(context, GameRefreshService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, mConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun unbindService(context: Context) {
        // The interfaces are cleared before unbinding, so readers stop using them even if
        // unbindService then throws.
        mGameRefreshService = null
        GameAidlHelper.putGameRefreshService(null)
        // Unbinding is skipped when no connection was registered. Exceptions from unbinding are
        // logged rather than thrown.
        if (mConnection != null) {
            Timber.i("GameRefreshService 服务解绑  ${context.javaClass.simpleName}")
            try {
                context.unbindService(mConnection!!)
            } catch (e: Exception) {
                Timber.e("GameRefreshService 服务解绑异常:$e")
            }
        }
        mServiceBind = false
        // With the connection set to null, any later call skips the unbind branch.
        mConnection = null
    }
}
