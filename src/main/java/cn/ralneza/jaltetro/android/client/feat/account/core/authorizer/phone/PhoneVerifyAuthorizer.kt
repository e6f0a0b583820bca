/*
 * Verifies the account with a verification code and reports true on success. A null or empty code
 * fails with 10001 before any remote call is made.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer

class PhoneVerifyAuthorizer: Authorizer<String, Boolean>(AuthType.AccountVerify) {
    override fun onAuthorize(data: String?) {
        if (!data.isNullOrEmpty()) {
            verifyPhone(data)
        } else {
            resultFailed(10001, "Illegal verify code!")
        }
    }

    private fun verifyPhone(code: String) {
        checkOwnerAndBind {
            // The remote success value is not used, so a success always maps to true. A failure is
            // handed straight to resultFailed.
            remoteApi.verifyAccount(
                code,
                {
                    resultSucceed(true)
                },
                {
                    resultFailed(it)
                }
            )
        }
    }
}
