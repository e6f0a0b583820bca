/*
 * Logs in with a one-key token by calling phoneLoginAli. On success it saves the user string with
 * the true flag and reports the saved result; failures go straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

class ALiOneKeyLoginAuthorizer : Authorizer<String, String>(AuthType.ALiOneKeyLogin) {

    override fun onAuthorize(data: String?) {
        // A null token makes no request and produces no result callback.
        data?.let {
            remoteApi.phoneLoginAli(it, { userString ->
                AccountLogger.d(tag, "phone login succeed!")
                LoginAuthSaveUserInfo.saveUserInfo(tag, userString,true).let { userInfo ->
                    resultSucceed(userInfo)
                }
            }, ::resultFailed )
        }
    }

}
