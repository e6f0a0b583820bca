/*
 * Binds a phone number to an account. onAuthorize runs the check inside checkLogin, then
 * dataCheck, which fails with code 10001 when the request is null or its phone number, national
 * code or verification code is empty. Valid data goes to bindPhone, which runs inside
 * checkOwnerAndBind. If the request's isLogin flag is set, it calls remoteApi.bindPhone; otherwise
 * it calls remoteApi.phoneLoginAndTryBind with the bizToken. On either success the user info is
 * saved, the device is marked as bound to a mobile, and success is reported; remote errors go
 * straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

/**
 * 用户绑定手机号授权器
 *
 * PhoneBindAuthorizer.kt
 */
internal class PhoneBindAuthorizer :
    Authorizer<PhoneBindRequestData<PhoneAuthInfo>, String>(AuthType.PhoneBind) {

    override fun onAuthorize(data: PhoneBindRequestData<PhoneAuthInfo>?) {
        checkLogin {
            // bindPhone is passed as the block, so it runs only when the data passes dataCheck.
            dataCheck(data, this::bindPhone)
        }
    }

    /**
     * 检查数据是否有效
     * @param data PhoneBindRequestData<PhoneAuthInfo>?
     * @param block Function1<PhoneBindRequestData<PhoneAuthInfo>, Unit>
     */
    private fun dataCheck(
        data: PhoneBindRequestData<PhoneAuthInfo>?,
        block: (PhoneBindRequestData<PhoneAuthInfo>) -> Unit
    ) {
        if (data != null && checkDataParams(data)) {
            block(data)
        } else {
            // A null request and a request with any empty field get the same code 10001 and the
            // same message.
            resultFailed(10001, "Illegal PhoneAuthInfo data!")
        }
    }

    private fun checkDataParams(data: PhoneBindRequestData<PhoneAuthInfo>): Boolean {
        // Only emptiness is checked, so a blank value such as " " still passes.
        return data.data.phoneNum.isNotEmpty()
                && data.data.nationalCode.isNotEmpty()
                && data.data.verifyCode.isNotEmpty()
    }

    /**
     * 绑定手机号
     * @param data PhoneBindRequestData<PhoneAuthInfo>
     */
    private fun bindPhone(data: PhoneBindRequestData<PhoneAuthInfo>) {
        AccountLogger.d(tag, "bindPhone with $data")
        checkOwnerAndBind {
            //判断登录态
            if (data.isLogin) {
                //登录态直接绑定
                remoteApi.bindPhone(data.data, {
                    AccountLogger.d(tag, "Bind phone succeed!")
                    LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)
                    // Reports the value returned by remoteApi.bindPhone itself, not what
                    // saveUserInfo returns.
                    resultSucceed(it)
                }, this::resultFailed)
            } else {
                //如果为非登录态，则进行登录并绑定
                remoteApi.phoneLoginAndTryBind(data.data, data.bizToken, {
                    AccountLogger.d(tag, "Bind phone succeed!")
                    val userInfo = LoginAuthSaveUserInfo.saveUserInfo(
                        tag,
                        it,
                        true
                    )
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)
                    // Unlike the logged-in branch, this reports the value saveUserInfo returns
                    // after the call with the extra true argument.
                    resultSucceed(userInfo)
                }, this::resultFailed)
            }
        }
    }
}
