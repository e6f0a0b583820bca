/*
 * Runs WeChat QR-code authorization for scanning on another device. onAuthorize first checks the
 * owner and fetches a signed parameter set from remoteApi, then starts the SDK auth with this
 * object as the OAuthListener. The SDK then calls back in order: the QR image is forwarded to the
 * caller, a scan notice follows, and finally the auth code goes to onAuthed or a failure code is
 * reported. Each caller-facing event needs mCallback to be a WeChatQrCodeCallBack, or the
 * authorizer releases itself. Cancelling removes the listeners and detaches the SDK before the
 * base cancel runs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener

abstract class BaseWeChatQrAuthorizer<T, R>(type: AuthType) : Authorizer<T, R>(type),
    OAuthListener {

    private val weChatAuthApi: IDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()

    override fun onAuthorize(data: T?) {
        getWeChatSdkSignature()
    }

    abstract fun onAuthed(code: String)

    override fun cancelAuthorize() {
        weChatAuthApi.removeAllListeners()
        weChatAuthApi.detach()
        super.cancelAuthorize()
    }

    /**
     * mCallback is checked on every event; if it is null or any other callback type, the event is
     * dropped and the authorizer is released.
     */
    private fun getWeChatQrCodeCallback(block: WeChatQrCodeCallBack<R>.() -> Unit) {
        when (val callback = mCallback) {
            is WeChatQrCodeCallBack<R> -> block.invoke(callback)
            else -> {
                AccountLogger.d(tag, "Finish cuz LifecycleOwner dead!")
                releaseSelf()
            }
        }
    }

    private fun getWeChatSdkSignature() {
        AccountLogger.d(tag, "getWeChatSdkSignature")
        checkOwnerAndBind {

            remoteApi.getWeChatSdkSignature(
                {
                    // Any earlier SDK session is detached before a new auth starts, so a repeated
                    // authorize does not leave the old one running.
                    weChatAuthApi.detach()
                    weChatAuthApi.auth(
                        it.appId, "snsapi_userinfo",
                        it.nonceStr, it.timestamp,
                        it.signature, this
                    )
                },
                {
                    // A failure from the remote signature call is passed through unchanged.
                    resultFailed(it)
                }
            )
        }
    }

    override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
        AccountLogger.i(":微信授权", "获取微信签名接口返回结果 qrcodeImgPath $qrcodeImgPath imgBuf $imgBuf")
        when {
            // Only the image bytes are used; a path without bytes still counts as a failure.
            imgBuf != null ->
                getWeChatQrCodeCallback {
                    onReceivedQrCode(imgBuf)
                }
            else -> {
                resultFailed(20102, "Wechat returned null qrCode!")
            }
        }
    }

    override fun onQrcodeScanned() {
        AccountLogger.d(tag, "onQrcodeScanned")
        getWeChatQrCodeCallback {
            onQrCodeScanned()
        }
    }

    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
        AccountLogger.d(tag, "onAuthFinish succeed: ${errCode == OAuthErrCode.WechatAuth_Err_OK}")
        when {
            // An OK result without an auth code falls through to the generic failure branch.
            errCode == OAuthErrCode.WechatAuth_Err_OK && authCode != null -> {
                onAuthed(authCode)
            }
            errCode == OAuthErrCode.WechatAuth_Err_Timeout -> {
                resultFailed(20104, "Qrcode time out!")
            }
            else -> {
                resultFailed(20103, "Qrcode authorize failed!")
            }
        }
    }
}
