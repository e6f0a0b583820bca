/*
 * Runs one-key login with a token. The remote oneKeyLogin call is placed inside the block given to
 * the inherited checkOwnerAndBind. On success the user info is saved with an empty tag and the
 * saved result is handed on. On failure the error goes to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 * 一键登录
 */
abstract class ShanYanLoginAuthorizer() :
    Authorizer<String, String>(AuthType.Shanyan) {

    fun login(token: String, ) {
        AccountLogger.d(tag, "login with token")
        // Whether and when the request runs depends on checkOwnerAndBind, since the call is only
        // made from inside its block.
        checkOwnerAndBind {
            remoteApi.oneKeyLogin(token, {
                AccountLogger.d(tag, "One key login succeed")
                resultSucceed(LoginAuthSaveUserInfo.saveUserInfo("", it, true))
            }, {
                AccountLogger.e(tag, "One key login failed")
                resultFailed(it)
            })
        }
    }
}
