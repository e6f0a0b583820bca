/*
 * Binds a phone number to the account by one of two remote calls, chosen by whether the request
 * carries a biz token. Either way the outcome reaches the caller only through the inherited
 * resultSucceed or resultFailed, and only after user info is saved on success.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan

import android.text.TextUtils
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

/**
 * 手机号绑定
 */
abstract class ShanYanBindAuthorizer<T> : Authorizer<T, String>(AuthType.ShanyanPhoneBind) {

    fun bind(requestData: AliOneKeyBindRequestData?, token: String) {
        // A null request returns at once, with no remote request and no result callback.
        if (requestData == null) {
            return
        }
        // A null or empty bizToken picks the check-code bind; any other value takes the one-key
        // bind path that sends both tokens.
        if (TextUtils.isEmpty(requestData.bizToken)) {
            remoteApi.bindPhoneByCheckCode(token, {
                AccountLogger.d(tag, "phone login succeed!")
                LoginAuthSaveUserInfo.saveUserInfo(tag, it)
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        } else {
            remoteApi.oneKeyLoginTryBindShanYan(
                token,
                requestData.bizToken!!,
                {
                    AccountLogger.d(tag, "phone login succeed!")
                    // Unlike the check-code path, this passes on what saveUserInfo returns, called
                    // with the extra true flag.
                    resultSucceed(LoginAuthSaveUserInfo.saveUserInfo(tag, it, true))
                },
                {
                    resultFailed(it)
                })
        }
    }

}
