/*
 * Requests a verification code through remoteApi.requestVerifyCodeByToken. The request is gated
 * first by checkLogin and then by checkOwnerAndBind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

class PhoneVerifyCodeByTokenAuthorizer: Authorizer<PhoneVerifyCodeAuthInfo, VerificationResponse>(AuthType.PhoneVerifyCodeByToken) {
    override fun onAuthorize(data: PhoneVerifyCodeAuthInfo?) {
        checkLogin {
            requestVerifyCodeByToken(data)
        }
    }

    /**
     * data must be non-null by the time the remote call runs, because it is passed with !!. Unlike
     * PhoneVerifyCodeAuthorizer, no empty-field check is made here.
     */
    private fun requestVerifyCodeByToken(data: PhoneVerifyCodeAuthInfo?) {
        AccountLogger.d(tag, "Request verifyCode by token")
        checkOwnerAndBind {
            remoteApi.requestVerifyCodeByToken(
                data!!,
                {
                    resultSucceed(it)
                },
                {
                    resultFailed(it)
                })
        }
    }
}
