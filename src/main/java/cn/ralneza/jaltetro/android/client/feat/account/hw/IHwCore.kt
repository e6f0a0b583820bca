package cn.ralneza.jaltetro.android.client.feat.account.hw

import android.app.Activity
import android.app.Application
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack

/**
 * 华为帐号模块
 */
interface IHwCore {
    fun load(application: Application)
    fun unLoad()
    fun checkHwEvn(activity: Activity, callback: OperationCallBack<String>)
    fun startHwAuthorize(activity: Activity, callback: OperationCallBack<String>)
    fun startHwBind(activity: Activity, callback: OperationCallBack<String>)
    fun onUnbindHw(callback: OperationCallBack<String>)
    fun onHwAuthResponse(authToken: String, code: Int, reason: String)
    fun onAuthorizeEnd(authorizer: Authorizer<*, *>)
}
