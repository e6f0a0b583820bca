/*
 * Starts a WeChat login request and parses the reply intent. It registers the app id before each
 * call and uses an empty id when none is given.
 */
package com.jaltetro.support.account.wechat.api

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class AuthApi(context: Context, private val id: String = "") : AbsApi(context, id) {

    fun auth() {
        api.registerApp(id)
        val msg = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // The SDK returns this state in the login response, where WXEntryBaseActivity hands it
            // to the account manager.
            state = "wechat_sdk_demo_test"
        }
        api.sendReq(msg)
    }

    /**
     * 解析结果
     */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        api.registerApp(id)
        api.handleIntent(intent, handler)
    }
}
