/*
 * Fetches the list of national dialing codes from remoteApi and delivers it as the success result.
 * The String input is ignored.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

class NationalCodesAuthorizer : Authorizer<String, List<NationalCodeInfo>>(AuthType.NationalCode) {

    override fun onAuthorize(data: String?) {
        // The request is issued inside checkOwnerAndBind, as in PhoneAuthorizer, whereas the model
        // authorizers call remoteApi directly.
        checkOwnerAndBind {
            remoteApi.requestNationalCode({
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }
}
