/*
 * Logs a user in with WeChat through the QR flow. onAuthed passes the code to login, which logs
 * it, hands it to ObjectsExt.logErrorWhenEquals and then sends it to the remote login call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt

class WeChatQrLoginAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrLogin) {
    override fun onAuthed(code: String) {
        login(code)
    }

    /**
     * on success reports the saved userInfo, otherwise reports the error
     */
    private fun login(code: String) {
        AccountLogger.d(tag, "login with code")
        ObjectsExt.logErrorWhenEquals(this, code, "WeChatQrLoginAuthorizer login")
        checkOwnerAndBind {
            // The server response is saved with a true flag. The value returned by saveUserInfo,
            // not the raw response, is what gets reported, and failures pass through unchanged.
            remoteApi.weChatLogin(code, succeed = {
                val userInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)
                resultSucceed(userInfo)
            }, failed = {
                resultFailed(it)
            })
        }
    }
}
