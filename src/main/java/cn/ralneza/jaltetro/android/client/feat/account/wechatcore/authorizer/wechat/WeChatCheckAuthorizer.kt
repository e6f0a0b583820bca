/*
 * Forwards the WeChat authorization code to remoteApi.checkWeChat inside checkOwnerAndBind. Its
 * Boolean answer or its error goes unchanged to resultSucceed or resultFailed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType

/**
 * 微信绑定时，校验当前微信是否被绑定
 */
internal class WeChatCheckAuthorizer : BaseWeChatAuthorizer<String, Boolean>(AuthType.WeChatCheck) {

    override fun onWeChatAuthorized(code: String) {
        check(code)
    }

    private fun check(code: String) {
        checkOwnerAndBind {
            remoteApi.checkWeChat(code,{
                resultSucceed(it)
            },{
                resultFailed(it)
            })
        }
    }
}
