/*
 * Adds a relative account through the remote API once the login and owner-and-bind checks pass,
 * and passes the Boolean result or the failure straight through.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class AddAccountRelativeAuthorizer : Authorizer<String, Boolean>(AuthType.AddUserRelative) {
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                // A null input is sent as an empty string, so the call still goes out.
                remoteApi.addAccountRelative(data ?: "",  {
                    resultSucceed(it)
                }, {
                    resultFailed(it)
                })
            }
        }
    }
}
