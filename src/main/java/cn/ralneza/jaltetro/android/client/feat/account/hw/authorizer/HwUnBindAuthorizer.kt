/*
 * Removes the Huawei binding without any Huawei SDK call. It extends Authorizer directly, so no
 * HMS check or sign-in runs, and the data argument is ignored.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * A HwUnBindAuthorizer. 华为取消绑定授权者
 */
class HwUnBindAuthorizer : Authorizer<String, String>(AuthType.HwUnBind) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            // The server's response is saved as user info and then passed to resultSucceed; errors
            // go to resultFailed.
            remoteApi.unbindHw(
                succeed = {
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    resultSucceed(it)
                },
                failed = { resultFailed(error = it) }
            )
        }
    }
}
