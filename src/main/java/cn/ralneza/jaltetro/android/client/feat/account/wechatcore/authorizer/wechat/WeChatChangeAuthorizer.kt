/*
 * Sends a WeChat authorization code to remoteApi.changeWeChat inside checkOwnerAndBind, and passes
 * any failure straight to resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * 微信换绑，成功后会退出当前登录
 */
internal class WeChatChangeAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatChange) {

    override fun onWeChatAuthorized(code: String) {
        changeWeChat(code)
    }

    private fun changeWeChat(code: String) {
        checkOwnerAndBind {
            remoteApi.changeWeChat(code,{
                // Logout runs before resultSucceed, so the current session has already ended when
                // the success result is delivered.
                AccountCoreManager.me.logout()
                resultSucceed(it)
            },{
                resultFailed(it)
            })
        }
    }
}
