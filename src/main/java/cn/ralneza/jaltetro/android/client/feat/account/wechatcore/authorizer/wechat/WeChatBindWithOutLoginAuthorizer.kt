/*
 * Binds WeChat for a user who is not logged in. onWeChatAuthorized passes the authorization code
 * to bind, which works inside checkOwnerAndBind. It reads the stored bizToken and either fails or
 * calls remoteApi.bindWeChatWithBizToken. On success the response is turned into JSON, saved
 * through LoginAuthSaveUserInfo under this tag, and the same string is delivered as the result.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class WeChatBindWithOutLoginAuthorizer : BaseWeChatAuthorizer<String, String>(AuthType.WeChatBindWithNoLogin) {

    override fun onWeChatAuthorized(code: String) {
        bind(code)
    }

    private fun bind(code: String) {
        checkOwnerAndBind {
            val bizToken = UserInfoProviderProtocol.getBizToken()
            // A null token and an empty token both take the failure branch, so no bind request is
            // sent without a token.
            if (bizToken.isNullOrEmpty()) {
                // binding without login needs a bizToken; report the failure on the main thread
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    resultFailed(OperationError(10000, "when not login bind wechat bizToken is empty"))
                }
            } else {
                remoteApi.bindWeChatWithBizToken(code, bizToken, {
                    // This flag is set before the info is saved and before resultSucceed, so it is
                    // already in place when the success result arrives.
                    UserInfoProviderProtocol.markingDeviceBindMobile(true)
                    val info = Gson().toJson(it).trim()
                    LoginAuthSaveUserInfo.saveUserInfo(tag, info)
                    resultSucceed(info)
                }, {
                    resultFailed(it)
                })
            }
        }
    }
}
