/*
 * Receives the results the WeChat SDK sends back to the app and passes them to listeners held by
 * WeChatHelper. onCreate builds and registers the API object with the helper's app id. It then
 * hands the launching intent to handleIntent, which calls onReq or onResp on this activity;
 * onNewIntent does the same for later intents. A non-null interceptor on the helper sees each
 * request or response first and can claim it by returning true. Otherwise auth, share and pay
 * responses become helper listener calls and the activity finishes.
 */
package com.jaltetro.biz.wechat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.payment.PaymentEntity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import timber.log.Timber

class WeChatCallbackActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on this because it only runs on an activity that already
     * exists.
     */
    private lateinit var mWxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId: String = WeChatHelper.getInstance().getAppId()
        mWxApi = WXAPIFactory.createWXAPI(application, appId)
        mWxApi.registerApp(appId)
        try {
            // Exceptions while parsing the intent are only logged.
            mWxApi.handleIntent(this.intent, this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it instead of the launching
        // one.
        setIntent(intent)
        try {
            mWxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onReq(request: BaseReq?) {
        val callback = WeChatHelper.getInstance().mWxCallbackInterceptor
        // Requests are not handled further here, so the activity finishes whether or not the
        // interceptor claims them.
        if (callback != null && callback.onReq(request)) {
            finish()
            return
        }
        finish()
    }

    override fun onResp(response: BaseResp?) {
        val callback = WeChatHelper.getInstance().mWxCallbackInterceptor
        // A true result means the interceptor handled the response, so the type-based dispatch
        // below is skipped.
        if (callback != null && callback.onResp(response)) {
            finish()
            return
        }
        when (response?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                val entity: AuthorizeEntity?
                val authResp = response as SendAuth.Resp
                // An empty code is reported as errCode -1 with a fixed message, even if the SDK's
                // errCode was 0, so isAuthorizeSuccess then returns false.
                entity = if (TextUtils.isEmpty(authResp.code)) {
                    AuthorizeEntity(
                        type = authResp.type,
                        errCode = -1,
                        errStr = "Authorization failed, code is null"
                    )
                } else {
                    AuthorizeEntity(
                        code = authResp.code,
                        type = authResp.type,
                        errCode = authResp.errCode,
                        errStr = authResp.errStr
                    )
                }
                WeChatHelper.getInstance().callAuthorizeListener(entity!!)
                finish()
            }

            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                // Share results carry only the SDK's errCode and errStr to the helper.
                WeChatHelper.getInstance()
                    .callShareMessageListener(response.errCode, response.errStr)
                finish()
            }

            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                val payEntity = PaymentEntity(
                    response.errCode,
                    response.errStr
                )
                WeChatHelper.getInstance().callPaymentListener(payEntity)
                finish()
            }
        }
    }
}
