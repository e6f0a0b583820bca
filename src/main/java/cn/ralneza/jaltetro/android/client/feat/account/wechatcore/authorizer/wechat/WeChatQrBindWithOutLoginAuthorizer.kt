/*
 * Binds WeChat to the account behind the stored bizToken when no user is logged in. Once the QR
 * flow yields a code, onAuthed passes it to bind, which either fails at once on a missing token or
 * sends the code and token to the remote bind call. On success the device is marked as
 * mobile-bound, and the response is serialized to JSON, saved as user info and reported. Remote
 * failures are passed through unchanged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

import com.google.gson.Gson
import com.tencent.mm.opensdk.utils.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 没有登录的时候，用 bizToken 绑定微信
 */
class WeChatQrBindWithOutLoginAuthorizer : BaseWeChatQrAuthorizer<String, String>(AuthType.WeChatQrBindWithNoLogin) {

    override fun onAuthed(code: String) {
        bind(code)
    }

    private fun bind(code: String) {
        AccountLogger.d(tag, "bind with code")
        checkOwnerAndBind {
            val token = UserInfoProviderProtocol.bizToken
            // A null or empty bizToken ends the flow with error code 10000 and makes no network
            // call; that failure is delivered from a coroutine on the main dispatcher in a new
            // scope with its own Job.
            if (token.isNullOrEmpty()) {
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    resultFailed(OperationError(10000, "when not login bind wechat bizToken is empty"))
                }
            } else {
                // The same trimmed JSON string that is saved is the value handed to resultSucceed.
                remoteApi.bindWeChatWithBizToken(code, token, succeed = {
                    Log.d(tag, "bind succeed!")
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)
                    val userInfo = Gson().toJson(it).trim()
                    LoginAuthSaveUserInfo.saveUserInfo(tag, userInfo)
                    resultSucceed(userInfo)
                }, failed = {
                    Log.d(tag, "bind failed!")
                    resultFailed(it)
                })
            }
        }
    }
}
