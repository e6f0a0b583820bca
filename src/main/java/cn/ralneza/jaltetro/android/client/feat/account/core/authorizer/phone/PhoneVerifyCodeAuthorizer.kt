/*
 * Requests a verification code for a phone number. onAuthorize passes the info through dataCheck,
 * which fails with 10001 on null input, an empty phone number or an empty national code. Only when
 * all checks pass does it call requestVerifyCode, which sends the info to
 * remoteApi.requestVerifyCode inside checkOwnerAndBind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse

class PhoneVerifyCodeAuthorizer: Authorizer<PhoneVerifyCodeAuthInfo, VerificationResponse>(AuthType.PhoneVerifyCode)  {
    override fun onAuthorize(data: PhoneVerifyCodeAuthInfo?) {
        dataCheck(data) {
            requestVerifyCode(it)
        }
    }

    /**
     * Runs block only when every check passes, so the block never receives null. For example, a
     * phoneNum of "" with any national code reports failure and skips the request.
     */
    private fun dataCheck(data: PhoneVerifyCodeAuthInfo?, block:(PhoneVerifyCodeAuthInfo)->Unit) {
        if (data == null || data.phoneNum.isEmpty() || data.nationalCode.isEmpty()) {
            resultFailed(10001, "Illegal PhoneVerifyCodeAuthInfo data!")
        } else {
            block.invoke(data)
        }
    }

    private fun requestVerifyCode(data: PhoneVerifyCodeAuthInfo) {
        AccountLogger.d(tag, "Request verifyCode with $data")
        checkOwnerAndBind {
            remoteApi.requestVerifyCode(
                data,
                {
                    // The VerificationResponse from the remote call becomes the result as it is.
                    resultSucceed(it)
                },
                {
                    resultFailed(it)
                })
        }
    }
}
