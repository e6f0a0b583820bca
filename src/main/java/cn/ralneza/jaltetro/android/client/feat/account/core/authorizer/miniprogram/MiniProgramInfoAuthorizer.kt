/*
 * Fetches MiniProgramInfoData with remoteApi.miniProgramInfo inside the checkOwnerAndBind block,
 * then passes it to resultSucceed or passes the error to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData

internal class MiniProgramInfoAuthorizer : Authorizer<String, MiniProgramInfoData>(AuthType.MiniProgramInfo) {

    /**
     * The data argument is ignored because the info request takes no input.
     */
    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            remoteApi.miniProgramInfo({
                resultSucceed(it)
            }, this::resultFailed)
        }
    }
}
