/*
 * Switches to another account once the login and owner-and-bind checks pass. On success it stores
 * the returned string as user info before reporting it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

class SwitchAccountAuthorizer: Authorizer<String, String>(AuthType.SwitchAccount) {
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                remoteApi.switchAccount(data ?: "",  {
                    // The info is saved before resultSucceed, so it is already stored when success
                    // is reported; a failure saves nothing.
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it, false)
                    resultSucceed(it)
                }, {
                    resultFailed(it)
                })
            }
        }
    }
}
