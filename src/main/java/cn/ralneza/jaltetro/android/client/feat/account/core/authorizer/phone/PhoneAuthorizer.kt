/*
 * Logs in with a phone number, national code and verification code. onAuthorize validates the
 * input. Then login sends it through remoteApi.phoneLogin inside checkOwnerAndBind, saves the
 * returned user info through LoginAuthSaveUserInfo, and reports the access token it returns as the
 * result. Invalid input or a remote failure ends in resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

class PhoneAuthorizer : Authorizer<PhoneAuthInfo, String>(AuthType.Phone) {

    override fun onAuthorize(data: PhoneAuthInfo?) {
        dataCheck(data) {
            login(it)
        }
    }

    /**
     * If the data is null or any of the three fields is empty, failure is reported. The return
     * inside the inline run then leaves dataCheck, so action is never called.
     */
    private fun dataCheck(data: PhoneAuthInfo?, action: (data: PhoneAuthInfo) -> Unit) {
        action(
            data?.takeIf { it.phoneNum.isNotEmpty() && it.nationalCode.isNotEmpty() && it.verifyCode.isNotEmpty() }
                ?: kotlin.run {
                    resultFailed(10001, "Illegal PhoneAuthInfo data!")
                    return
                })
    }

    private fun login(data: PhoneAuthInfo) {
        AccountLogger.d(tag, "login with $data")

        //Step1: Remote request
        checkOwnerAndBind {
            // Failures from phoneLogin go straight to resultFailed, so no user info is saved in
            // that case.
            remoteApi.phoneLogin(data, {
                AccountLogger.d(tag, "phone login succeed!")

                //Step2: Save UserInfo
                val accessToken = LoginAuthSaveUserInfo.saveUserInfo(tag, it, true)

                //Step3: resultSucceed
                resultSucceed(accessToken)
            }, ::resultFailed)
        }
    }
}
