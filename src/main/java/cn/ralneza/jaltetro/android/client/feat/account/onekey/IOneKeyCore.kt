package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

/**
 * 一键登录模块
 */
interface IOneKeyCore {
    fun load(application: Application, config: AccountConfig)
    fun unLoad()
    fun checkAliEvn(type: Int, callback: OperationCallBack<OneKeyEnvData>)
    fun startAliOneKeyLogin(token: String, callback: OperationCallBack<String>)
    fun startAliOneKeyBind(token: AliOneKeyBindRequestData, callback: OperationCallBack<String>)
    fun getCurrentCarrierName(context: Context): String?
    fun onAuthorizeEnd(authorizer: Authorizer<*, *>)
}
