/*
 * Receives WeChat SDK responses in an activity. A login (send-auth) response has its error code,
 * auth code and state passed on to the account manager. The activity then closes itself after
 * every response, login or not.
 */
package com.jaltetro.support.account.wechat

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 微信登录基类
 */
abstract class WXEntryBaseActivity : WXCallBackActivity() {

    override fun onResp(resp: BaseResp?) {
        resp?.apply {
            val type = this.type
            if (type == ConstantsAPI.COMMAND_SENDAUTH) { // 微信SDK登录回调
                val wxSdkResp = resp as SendAuth.Resp
                println("!!! onWeChatSdkResp errCode: ${wxSdkResp.errCode}, code: ${wxSdkResp.code}, state: ${wxSdkResp.state}")
                AccountCoreManager.me.onWeChatSdkResp(wxSdkResp.errCode, wxSdkResp.code, wxSdkResp.state)
            }
        }
        // This runs even when resp is null or of another type, so the activity never stays open
        // after a callback.
        finish()
    }

    override fun onReq(req: BaseReq?) {
        super.onReq(req)
    }
}
