/*
 * Fetches the user's relative accounts for switching, but only once the login check and then the
 * owner-and-bind check pass. The remote list is filtered before being reported as success, and a
 * remote failure is passed on unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem

class AccountSwitchAuthorizer : Authorizer<String, List<UserRelativeAccountItem>>(AuthType.AccountSwitch) {
    override fun onAuthorize(data: String?) {
        checkLogin {
            checkOwnerAndBind {
                remoteApi.userListRelative({
                    resultSucceed(createAccountManagerGroup(it))
                }, {
                    resultFailed(it)
                })
            }
        }
    }

    // Keeps every account except those with credential type 6
    fun createAccountManagerGroup(persons: List<UserRelativeAccountItem>): List<UserRelativeAccountItem> {
        return persons.filter {
            // An account with no credential type is kept, so credential types [null, 2, 6] leave
            // the first two in their order.
            null == it.credentialType || it.credentialType != 6
        }
    }
}
