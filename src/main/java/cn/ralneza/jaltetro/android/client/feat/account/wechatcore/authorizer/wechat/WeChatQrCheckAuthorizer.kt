/*
 * Checks a WeChat account through the QR flow. The code from onAuthed goes to the remote check
 * call, and its Boolean answer is reported as the result, with failures reported unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

class WeChatQrCheckAuthorizer : BaseWeChatQrAuthorizer<String, Boolean>(AuthType.WeChatQrCheck){
    override fun onAuthed(code: String) {
        check(code)
    }

    private fun check(code: String) {
        AccountLogger.d(tag, "bind with code")
        checkOwnerAndBind {
            // Nothing is saved locally here, unlike the login and bind authorizers.
            remoteApi.checkWeChat(code, succeed = {
                resultSucceed(it)
            }, failed = {
                resultFailed(it)
            })
        }
    }
}
