/*
 * Fetches the current user's phone details. onAuthorize runs getPhoneInfo inside checkLogin.
 * getPhoneInfo calls remoteApi.requestPhoneInfo within checkOwnerAndBind and passes the PhoneInfo
 * or the error straight to the result callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 * 用户手机号相关信息授权器
 *
 * PhoneInfoAuthorizer.kt
 */
class PhoneInfoAuthorizer : Authorizer<String, PhoneInfo>(AuthType.PhoneInfo) {

    /**
     * The data argument is never read, so null or any string behaves the same.
     */
    override fun onAuthorize(data: String?) {
        checkLogin {
            getPhoneInfo()
        }
    }

    /**
     * 获取手机号信息
     */
    private fun getPhoneInfo() {
        AccountLogger.d(tag, "Request phone info!")
        checkOwnerAndBind {
            remoteApi.requestPhoneInfo({
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        }
    }
}
