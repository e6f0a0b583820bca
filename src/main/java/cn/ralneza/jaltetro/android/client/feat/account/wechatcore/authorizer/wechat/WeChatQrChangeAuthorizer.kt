/*
 * Replaces the WeChat account linked to the user. The QR code from onAuthed goes to the remote
 * change call; on success the current account is logged out and then the server's result is
 * reported, while failures are logged and reported unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.tencent.mm.opensdk.utils.Log

/**
 * 用于更换的
 */
class WeChatQrChangeAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrChange) {
    override fun onAuthed(code: String) {
        changeWeChat(code)
    }

    private fun changeWeChat(code: String) {
        checkOwnerAndBind {
            remoteApi.changeWeChat(code, succeed = {
                AccountCoreManager.me.logout()
                resultSucceed(it)
            }, failed = {
                Log.e(tag, "Change wechat failed!")
                resultFailed(it)
            })
        }
    }
}
