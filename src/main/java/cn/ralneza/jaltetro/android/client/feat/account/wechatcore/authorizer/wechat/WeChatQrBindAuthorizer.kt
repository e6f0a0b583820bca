/*
 * Binds WeChat from a QR code. Unlike the other authorizers here, it extends
 * BaseWeChatQrAuthorizer and receives the code through onAuthed. It then calls
 * remoteApi.bindWeChat inside checkOwnerAndBind.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

/**
 * 微信二维码绑定
 */
internal class WeChatQrBindAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrBind) {

    override fun onAuthed(code: String) {
        bind(code)
    }

    private fun bind(code: String) {
        AccountLogger.d(tag, "bind with code")
        checkOwnerAndBind {
            remoteApi.bindWeChat(code, { info ->
                LoginAuthSaveUserInfo.saveUserInfo(tag, info)
                // The info string from the server is saved under this tag and returned as is, with
                // none of the JSON conversion used when binding with a bizToken.
                resultSucceed(info)
            }, {
                resultFailed(it)
            })
        }
    }
}
