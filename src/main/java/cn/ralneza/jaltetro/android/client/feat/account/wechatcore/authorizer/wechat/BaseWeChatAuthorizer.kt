/*
 * Runs WeChat app authorization through the open SDK and hands the returned code to a subclass.
 * onAuthorize checks that WeChat is installed, then sends a SendAuth request with a fresh random
 * state, which is stored in requestState. The SDK response arrives later through onWeChatSdkResp.
 * checkAuthResult rejects a nonzero error code, a null code or a state that differs from the
 * stored one, and only then calls onWeChatAuthorized. Every failure is reported through
 * resultFailed, so a response is only accepted after a request has set the state.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class BaseWeChatAuthorizer<T, R>(type: AuthType) : Authorizer<T, R>(type) {

    /**
     * Replaced on every request, so a response carrying an older request's state fails the state
     * check.
     */
    private var requestState = ""

    /**
     * Built when the authorizer is constructed, so WeChatCoreImpl.application and wxAppId must
     * already be set by then.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(
        WeChatCoreImpl.application,
        WeChatCoreImpl.wxAppId,
        true
    )

    override fun onAuthorize(data: T?) {
        checkWeChatInstall {
            AccountLogger.d(tag, "Request authorize")
            requestWeChatAuth()
        }
    }

    /**
     * 获取到 code
     */
    abstract fun onWeChatAuthorized(code: String)

    private fun requestWeChatAuth() {
        // The app is registered again before every send, so each request uses the current wxAppId.
        api.registerApp(WeChatCoreImpl.wxAppId)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = getRequestState()
        api.sendReq(req)
    }

    private fun getRequestState(): String {
        // Overwrites the stored state with 20 random characters on each call, so only the latest
        // request can match.
        requestState = Utils.getRandomString(20)
        return requestState
    }

    private fun checkWeChatInstall(block: () -> Unit) {
        if (Utils.isAppInstalled("com.tencent.mm")) {
            block.invoke()
        } else {
            resultFailed(20101, "Authorize cancel cuz WeChat not install!")
        }
    }

    /**
     * Entry point for the SDK's auth response fields; the code is logged before it is validated.
     */
    open fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
        AccountLogger.d(tag, "onWeChatSdkResp: errCode: $errCode, code: $code")
        ObjectsExt.logErrorWhenEquals("BaseWeChatAuthorizer", code, "BaseWeChatAuthorizer onWeChatSdkResp")
        checkAuthResult(errCode, code, state) {
            onWeChatAuthorized(it)
        }
    }

    private fun checkAuthResult(errCode: Int, code: String?, state: String?, block: (code: String) -> Unit) {
        when {
            errCode != 0 || code == null -> {
                // Denied (-4) or cancelled (-2) by the user is only logged as info
                val level = when (errCode) {
                    -4, -2 -> LogLevel.info()
                    else -> LogLevel.error()
                }
                resultFailed(
                    20100,
                    "Wechat authorize failed! errorCode : $errCode code: $code",
                    level
                )
            }
            // A null state also fails here, because requestState is never null.
            state != requestState -> {
                resultFailed(
                    20100,
                    "Wechat authorize code check failed! errorCode : $errCode code: $code"
                )
            }
            else -> {
                // code is known to be non-null here because the first branch caught null.
                block.invoke(code)
            }
        }
    }
}
