/*
 * Binds a Huawei account to the current user. The authorization code from BaseHwAuthorizer is sent
 * through remoteApi.hwBind inside checkOwnerAndBind. The returned user info is saved before
 * resultSucceed reports it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * A HwBindAuthorizer. 华为绑定授权者
 */
class HwBindAuthorizer : BaseHwAuthorizer(AuthType.HwBind) {

    override fun onHwAuthorized(authorizationCode: String) {
        checkOwnerAndBind {
            // Failures from the bind call are passed straight to resultFailed as the error object.
            remoteApi.hwBind(
                authCode = authorizationCode,
                succeed = {
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    resultSucceed(it)
                },
                failed = { resultFailed(error = it) }
            )
        }
    }
}
