/*
 * Fetches the account's credential entries from the remote API once the login and owner-and-bind
 * checks pass, logs the incoming data, then filters and groups the entries before reporting
 * success; failures pass straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

class AccountManagerAuthorizer : Authorizer<String, List<List<AccountManagerItem>>>(AuthType.AccountManager) {

    override fun onAuthorize(data: String?) {
        checkLogin {
            AccountLogger.d(tag, "account manager: $data")
            checkOwnerAndBind {
                remoteApi.accountManager({
                    resultSucceed(createAccountManagerGroup(it))
                }, {
                    resultFailed(it)
                })
            }
        }
    }

    /**
     * Returns either an empty list or one group holding every kept item; e.g. items of types 1, 2
     * and 5 with needWechat false give a single group containing only the type-1 item.
     */
    private fun createAccountManagerGroup(persons: List<AccountManagerItem>): List<List<AccountManagerItem>> {
        // Keep credential type 1 always; types 2 and 7 only when the matching login is enabled
        val filterList = persons.filter { item ->
            if((item.credentialType == 1)
                ||(item.credentialType == 2 && AccountCoreManager.me.coreConfig.needWechat)
                ||(item.credentialType == 7 && AccountCoreManager.me.coreConfig.needHw)){
                return@filter true
            }
            return@filter false
        }
        val groupItems = mutableListOf<List<AccountManagerItem>>()
        // When nothing survives the filter, the caller gets an empty outer list rather than a list
        // holding one empty group.
        if(filterList.isNotEmpty()){
            groupItems.add(filterList)
        }
        return groupItems
    }

}
