package cn.ralneza.jaltetro.android.client.feat.account.wechat

import android.app.Application
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack

/**
 * 微信模块（实现类由 AccountCoreManager 按类名加载）。
 */
interface IWechatCore {
    fun load(application: Application, wxAppId: String)
    fun unLoad()
    fun onAuthorizeEnd(authorizer: Authorizer<*, *>)
    fun startWeChatAuthorize(callback: OperationCallBack<String>)
    fun onWeChatSdkResp(errCode: Int, code: String?, state: String?)
    fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>)
    fun cancelWeChatQrLoginAuthorize()
    fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>)
    fun cancelWeChatQrBindAuthorize()
    fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>)
    fun cancelWeChatQrCheckAuthorize()
    fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>)
    fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>)
    fun cancelWeChatQrChangeAuthorize()
    fun startWeChatBindAuthorize(callback: OperationCallBack<String>)
    fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>)
    fun startWeChatBindAuthorizeWithOutLogin(callback: OperationCallBack<String>)
    fun startWeChatChangeAuthorize(callback: OperationCallBack<String>)
    fun unbindWeChat(callback: OperationCallBack<String>)
    fun lunchMiniProgram(miniProgramId: String, path: String, miniProgramType: Int)
    fun wechatPackageName(): String
}
