/*
 * Logs the current user out: after the login check and the owner-and-bind check pass, the remote
 * logout call's success or failure goes straight to resultSucceed or resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.logout

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class LogoutAuthorizer : Authorizer<String, Boolean>(AuthType.UserLogout) {

    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                remoteApi.userLogout({
                    resultSucceed(it)
                }, {
                    resultFailed(it)
                })
            }
        }
    }

}
