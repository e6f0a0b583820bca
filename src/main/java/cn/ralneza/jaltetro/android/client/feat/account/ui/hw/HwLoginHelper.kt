package cn.ralneza.jaltetro.android.client.feat.account.ui.hw

import android.app.Activity
import android.view.View
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import androidx.lifecycle.LifecycleOwner

/**
 * 华为登录按钮是否可见：开启华为登录且 HMS 环境可用时回调 [View.VISIBLE]，否则 [View.GONE]。
 */
object HwLoginHelper {
    fun hwLoginEnable(activity: Activity, callback: (Int) -> Unit) {
        if (!AccountCoreManager.me.coreConfig.needHw) {
            callback(View.GONE)
            return
        }
        AccountCoreManager.me.checkHwEnv(activity, object : OperationCallBack<String>(activity as? LifecycleOwner) {
            override fun onOperateSucceed(data: String) {
                callback(View.VISIBLE)
            }

            override fun onOperateFailed(error: OperationError) {
                callback(View.GONE)
            }
        })
    }
}
