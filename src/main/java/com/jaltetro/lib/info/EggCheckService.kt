/*
 * Bound service that takes debug config entries over its binder, applies any entry whose package
 * name equals this app's to InfoEggUtil's flag and channel, and stops itself on empty input or
 * five seconds after creation.
 */
package com.jaltetro.lib.info

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralneza.debugutils.DebugConfigBean
import com.ralneza.debugutils.IReadConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class EggCheckService : Service() {
    private val binder = object : IReadConfigProvider.Stub() {
        override fun sendConfig(configs: List<DebugConfigBean>?) {
            Timber.d("收到数据")
            // Every matching entry is applied in turn, so with duplicates the last showEgg stays
            // in eggOpen while each value is sent on the channel.
            if (configs != null && configs.isNotEmpty()) {
                for (debugConfigBean in configs) {
                    if (debugConfigBean.pkgName == this@EggCheckService.packageName) {
                        InfoEggUtil.eggOpen = debugConfigBean.showEgg
                        InfoEggUtil.scope.launch {
                            InfoEggUtil.channel.send(debugConfigBean.showEgg)
                        }
                    }
                }
                return
            }
            Timber.e("没有数据，退出服务")
            this@EggCheckService.stopSelf()
        }
    }

    // Delay in milliseconds before the service stops itself
    private val TIME = 5000L

    override fun onBind(intent: Intent?): IBinder {
        Timber.d("启动检查服务")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The timer starts at creation, not binding, so the stop is requested 5000 ms later
        // whether or not sendConfig was called.
        InfoEggUtil.scope.launch(Dispatchers.IO) {
            delay(TIME)
            Timber.d("5s自动关闭检查服务")
            stopSelf()
        }
    }
}
