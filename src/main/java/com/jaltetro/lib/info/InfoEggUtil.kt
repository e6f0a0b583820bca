/*
 * Asks an outside debug tool whether the egg is on. The first time, while eggOpen is null, it
 * broadcasts the app's package name and then waits on the shared channel from the main scope,
 * passing the first reply to the callback. Once eggOpen holds a value, the callback gets it right
 * away.
 */
package com.jaltetro.lib.info

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object InfoEggUtil {
    internal var eggOpen: Boolean? = null
    internal val scope = MainScope()
    // 当不存在调试工具时。此消息无消费，channel挂起，不影响代码执行
    internal val channel = Channel<Boolean>()

    fun eggSwitch(context: Context, callback: (isOpen: Boolean) -> Unit) {
        // 获取彩蛋
        if (eggOpen == null) {
            //通知调试工具
            val intent = Intent("com.ralneza.debugutils.ACTION_APP_START")
            intent.putExtra("com.ralneza.debugutils.DATA_PKG_NAME", context.packageName)
            context.sendBroadcast(intent)
            scope.launch {
                // Each call that finds eggOpen null takes exactly one value of its own from the
                // channel.
                repeat(1) {
                    // 等待调试工具的回复
                    callback.invoke(channel.receive())
                }
            }
        } else {
            callback.invoke(eggOpen!!)
        }
    }
}
