/*
 * Asks the remote API which login path applies to the user and reports the answer through the base
 * Authorizer's result callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.helper

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData

class UserCheckWayAuthorizer : Authorizer<String, ReceiveCodeFailedData>(AuthType.UserCheckWay) {
    override fun onAuthorize(data: String?) {
        AccountLogger.d(tag, "UserCheckWayAuthorizer auth")

        // The remote call runs only inside checkOwnerAndBind. On success, useNewLogin is passed on
        // unchanged, and failures go straight to resultFailed.
        checkOwnerAndBind {
            remoteApi.userCheckWay({ useNewLogin ->
                resultSucceed(useNewLogin)
            }, ::resultFailed)
        }
    }
}
