/*
 * Removes a relative account through the remote API once the login and owner-and-bind checks pass,
 * and passes the Boolean result or the failure straight through.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class RemoveAccountRelativeAuthorizer : Authorizer<String, Boolean>(AuthType.RemoveAccountRelative) {
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // A null input becomes an empty string, so the request is still made.
                remoteApi.removeAccountRelative(data ?: "", {
                    resultSucceed(it)
                }, {
                    resultFailed(it)
                })
            }
        }
    }
}
