/*
 * Requests the gray value for the given input with remoteApi.getCmsGray, inside the
 * checkOwnerAndBind block, and reports the Int result or the error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

internal class MiniProgramGrayAuthorizer : Authorizer<String, Int>(AuthType.MiniProgramGray) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            // A null input is sent as an empty string, and failures go straight to resultFailed.
            remoteApi.getCmsGray(data ?: "", { result: Int ->
                resultSucceed(result)
            }, this::resultFailed)
        }
    }
}
