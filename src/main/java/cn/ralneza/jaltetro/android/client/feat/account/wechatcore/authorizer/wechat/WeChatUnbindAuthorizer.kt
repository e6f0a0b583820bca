/*
 * Unbinds WeChat from the current account with no QR step. It extends Authorizer directly, so work
 * starts in onAuthorize, which ignores its data argument, calls the remote unbind, saves the
 * returned user info and reports it; failures are reported unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * 用于解绑
 */
class WeChatUnbindAuthorizer : Authorizer<String, String>(AuthType.WeChatUnbind) {
    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            remoteApi.unbindWeChat(succeed = { userInfo ->
                LoginAuthSaveUserInfo.saveUserInfo(tag, userInfo)
                resultSucceed(userInfo)
            }, failed = {
                resultFailed(it)
            })
        }
    }
}
