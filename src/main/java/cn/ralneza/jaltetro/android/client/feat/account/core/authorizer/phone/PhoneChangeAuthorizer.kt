/*
 * Changes the account's phone number. onAuthorize passes the PhoneAuthInfo to changePhone only if
 * it is non-null and its phone number, national code and verification code are all non-empty;
 * otherwise it fails with code 10001. Unlike the bind and info authorizers, no checkLogin step
 * runs first. The remote call is made inside checkOwnerAndBind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**

 * PhoneChangeAuthorizer.kt
 */
class PhoneChangeAuthorizer : Authorizer<PhoneAuthInfo, String>(AuthType.PhoneChange) {

    override fun onAuthorize(data: PhoneAuthInfo?) {
        checkData(data, this::changePhone)
    }

    /**
     * 检查数据是否有效
     * @param data PhoneAuthInfo?
     * @param block Function1<PhoneAuthInfo, Unit>
     */
    private fun checkData(data: PhoneAuthInfo?, block: (PhoneAuthInfo) -> Unit) {
        if (data != null && effectiveData(data)) {
            block(data)
        } else {
            resultFailed(10001, "Illegal PhoneAuthInfo data!")
        }
    }

    private fun effectiveData(data: PhoneAuthInfo): Boolean {
        return data.phoneNum.isNotEmpty()
                && data.nationalCode.isNotEmpty()
                && data.verifyCode.isNotEmpty()
    }

    /**
     * 更换手机号
     * @param data PhoneAuthInfo
     */
    private fun changePhone(data: PhoneAuthInfo) {
        checkOwnerAndBind {
            remoteApi.changePhone(data, {
                // logout is called before resultSucceed, so the caller gets success only after
                // logout has been called.
                AccountCoreManager.me.logout()
                resultSucceed(it)
            }, {
                // The remote error is passed on as it is, with no code of this class's own.
                resultFailed(it)
            })
        }
    }
}
