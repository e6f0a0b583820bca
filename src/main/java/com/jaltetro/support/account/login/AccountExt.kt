/*
 * Extension functions that read and act on an account result. isSuccess, isCancel and loginType
 * classify a login result. handleResult logs out and reopens login after a token error or a
 * successful modification, and passes the new user's token to the network layer after a login or
 * account switch.
 */
package com.jaltetro.support.account.login

import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.network.NetworkManager

/**
 * A success needs all three: the Login flow, Success status and a non-null userInfo.
 */
fun AccountResultCode.isSuccess() = flow == MyFlow.Login && status == Status.Success && userInfo != null

fun AccountResultCode.isCancel() = flow == MyFlow.Login && (status == Status.Cancel)

/**
 * Credential types not listed give null, so callers must handle a null login type.
 */
fun AccountResultCode.loginType() = when (credentialType) {
    CredentialType.Phone,
    CredentialType.OneKey,
    CredentialType.WeChatMini -> "PHONE"
    CredentialType.WeChat,
    CredentialType.WeChatQr -> "WECHAT"

    CredentialType.Hw -> "newHuawei"
    else -> null
}


fun AccountResultCode.handleResult() {
    // Token errors are checked first, so they win whatever the flow or operation is.
    if (status == Status.TokenError) {
        // 账号token失效
        AccountHelper.logout()
        // Login reopens only if the top activity is an AppCompatActivity; otherwise the user stays
        // logged out and no screen opens.
        if (ActivityUtils.getTopActivity() is AppCompatActivity) {
            AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity)
        }
    } else if (flow == MyFlow.AccountManager) {
        if (operateType == OperateType.Modify) {
            // 修改操作
            if (status == Status.Success) {
                // 修改成功，账号退出登录
                AccountHelper.logout()
                if (ActivityUtils.getTopActivity() is AppCompatActivity) {
                    AccountHelper.launchLogin(ActivityUtils.getTopActivity() as AppCompatActivity)
                }
            }
        } else if (operateType == OperateType.Bind || operateType == OperateType.UnBind) {
            if (status == Status.Success) {
                // 绑定/解绑成功后暂无处理
            }
        }
    } else if (status == Status.Success && (flow == MyFlow.Login && operateType == OperateType.Login || flow == MyFlow.AccountSwitch)) {
        // 登录或切换账号（含切换页的"登录其他账号"）换了用户：请求随之带上新用户的 token
        NetworkManager.updateCache(GsonUtils.fromJson(userInfo, UserPackInfo::class.java)?.authInfo?.authToken)
    }
}
