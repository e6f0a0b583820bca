/*
 * Handles a verification-code request for the PhoneVerifyCodeRequireLogin auth type. onAuthorize
 * validates the payload first, then passes through checkLogin and then checkOwnerAndBind, and only
 * then calls the remote API. The request's isLogin flag picks which remote endpoint is called.
 * Results are reported through resultSucceed or resultFailed, which are inherited from Authorizer.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

/**
 * 需登录的手机验证码请求授权处理器。
 *
 */
internal class PhoneVerifyCodeRequireLoginAuthorizer :
    Authorizer<PhoneBindRequestData<PhoneVerifyCodeAuthInfo>, VerificationResponse>(
        AuthType.PhoneVerifyCodeRequireLogin) {

    override fun onAuthorize(data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>?) {
        dataCheck(data) {
            // 检查登陆
            checkLogin {
                requestVerifyCodeAfterLogin(it)
            }
        }
    }

    private fun dataCheck(
        data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>?,
        block: (PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) -> Unit) {
        // The check fails with code 10001 and block never runs if data is null or if either the
        // phone number or the national code is empty; humanVerification is not checked here.
        if (data != null && data.data.phoneNum.isNotEmpty() && data.data.nationalCode.isNotEmpty()) {
            block(data)
        } else {
            resultFailed(10001, "Illegal PhoneVerifyCodeAuthInfo data!")
        }
    }


    private fun requestVerifyCodeAfterLogin(data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) {
        AccountLogger.d(tag, "Request verifyCode with $data after login")
        checkOwnerAndBind {
            // isLogin is true when the request data was built without a bizToken and so carries
            // the login token; that case uses the after-login endpoint, and the bizToken case uses
            // the plain one.
            if (data.isLogin) {
                // Both branches pass resultFailed directly as the failure callback.
                remoteApi.requestVerifyCodeAfterLogin(
                    data.data,
                    { resultSucceed(it) },
                    ::resultFailed
                )
            }else{
                remoteApi.requestVerifyCode(
                    data.data,
                    { resultSucceed(it) },
                    ::resultFailed
                )
            }
        }
    }
}
