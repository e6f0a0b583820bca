/*
 * Logs in with a Huawei account. The authorization code from BaseHwAuthorizer goes to
 * remoteApi.hwLogin inside checkOwnerAndBind. On success the user info is saved with the third
 * argument true, and resultSucceed delivers the entity that saveUserInfo returns, not the raw
 * response.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 * A HwLoginAuthorizer.华为登录授权
 */
class HwLoginAuthorizer : BaseHwAuthorizer(AuthType.HwLogin) {

    override fun onHwAuthorized(authorizationCode: String) {
        checkOwnerAndBind {
            remoteApi.hwLogin(
                authorizationCode,
                succeed = {
                    AccountLogger.d(tag, "hw login succeed!")
                    val baseUserInfoEntity = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)
                    resultSucceed(baseUserInfoEntity)
                },
                failed = { resultFailed(error = it) }
            )
        }
    }
}
