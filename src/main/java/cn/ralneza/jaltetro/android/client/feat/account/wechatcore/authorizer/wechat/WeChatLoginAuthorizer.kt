/*
 * Logs in with a WeChat authorization code. login logs the attempt and runs
 * ObjectsExt.logErrorWhenEquals on this authorizer and the code. It then calls
 * remoteApi.weChatLogin inside checkOwnerAndBind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt

/**
 * 微信登陆
 */
internal class WeChatLoginAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatLogin) {

    override fun onWeChatAuthorized(code: String) {
        login(code)
    }

    private fun login(code: String) {
        AccountLogger.d(tag, "login with code")
        ObjectsExt.logErrorWhenEquals(this, code, "WeChatLoginAuthorizer login")
        checkOwnerAndBind {
            remoteApi.weChatLogin(code, { info ->
                val saveInfo = LoginAuthSaveUserInfo.saveUserInfo(tag, info, true)
                // The caller receives the value returned by saveUserInfo, which is called here
                // with the extra true argument, rather than the info from the server itself.
                resultSucceed(saveInfo)
            }, {
                resultFailed(it)
            })
        }
    }
}
