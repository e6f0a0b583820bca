/*
 * Binds a phone number through the one-key flow. With no bizToken it calls oneKeyBindPhoneALi with
 * the access token; otherwise it calls oneKeyLoginTryBind with both tokens. On success it logs,
 * saves the returned user string and reports success, and any failure goes to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import android.text.TextUtils
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData

class ALiOneKeyBindAuthorizer : Authorizer<AliOneKeyBindRequestData, String>(AuthType.ALiOneKeyBind) {

    override fun onAuthorize(data: AliOneKeyBindRequestData?) {
        // A null data reports neither success nor failure, so the caller gets no result.
        data?.let {
            // TextUtils.isEmpty treats null as empty, so the !! below runs only when bizToken is
            // non-null.
            if (TextUtils.isEmpty(it.bizToken)){
                remoteApi.oneKeyBindPhoneALi(it.accessToken, { userString ->
                    AccountLogger.d(tag, "phone login succeed!")
                    LoginAuthSaveUserInfo.saveUserInfo(tag, userString)
                    resultSucceed(userString)
                }, ::resultFailed)
            }else{
                remoteApi.oneKeyLoginTryBind(it.accessToken,it.bizToken!!, { userString ->
                    AccountLogger.d(tag, "phone login succeed!")
                    // Unlike the plain-bind branch, this saves with the extra true flag and
                    // reports what saveUserInfo returns instead of the raw string.
                    LoginAuthSaveUserInfo.saveUserInfo(tag, userString,true).let { userInfo ->
                        resultSucceed(userInfo)
                    }
                }, ::resultFailed)
            }

        }
    }

}
