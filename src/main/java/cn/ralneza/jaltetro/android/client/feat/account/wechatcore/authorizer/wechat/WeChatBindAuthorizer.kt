/*
 * Binds a WeChat account. The base class supplies the authorized code, which is sent to
 * remoteApi.bindWeChat. On success the returned login data is saved and reported as the result; a
 * remote failure is passed through unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo

/**
 * 绑定微信
 */
class WeChatBindAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatBind) {

    override fun onWeChatAuthorized(code: String) {
        bind(code)
    }

    private fun bind(code: String) {
        checkOwnerAndBind {
            remoteApi.bindWeChat(
                code,
                { loginBean ->
                    // 保存登录信息
                    LoginAuthSaveUserInfo.saveUserInfo(tag, loginBean)
                    // The user info is saved before success is reported, so it is already stored
                    // when the result arrives.
                    resultSucceed(loginBean)
                },
                {
                    resultFailed(it)
                }
            )
        }
    }
}
