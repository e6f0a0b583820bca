/*
 * Unbinds the phone number from the account using a verification code. A non-empty code is sent to
 * remoteApi.unbindPhone inside checkOwnerAndBind. A null or empty code fails at once with 10001,
 * and no remote call is made.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

class PhoneUnbindAuthorizer: Authorizer<String, String>(AuthType.PhoneUnbind) {
    override fun onAuthorize(data: String?) {
        if (!data.isNullOrEmpty()) {
            unbind(data)
        } else {
            resultFailed(10001, "Illegal verify code!")
        }
    }

    private fun unbind(code: String) {
        checkOwnerAndBind {
            remoteApi.unbindPhone(
                code,
                {
                    // On success, the returned user info is saved and the device's bind-mobile
                    // mark is cleared. Both happen before resultSucceed passes the same value on.
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    UserInfoProviderProtocol.markingDeviceBindMobile(false)
                    resultSucceed(it)
                },
                {
                    resultFailed(it)
                })
        }
    }
}
