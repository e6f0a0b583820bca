package com.jaltetro.support.account.wechat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import timber.log.Timber

/**
 * 微信回调页（wxapi.WXEntryActivity 的基类）：把微信带回的 Intent 交给 WXAPI，结果回到 [onResp]。
 */
open class WXCallBackActivity : AppCompatActivity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(application, WeChatCoreImpl.wxAppId)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // A malformed or foreign intent is logged instead of crashing the page.
        try {
            if (!wxApi.handleIntent(intent, this)) finish()
        } catch (e: Exception) {
            Timber.e(e)
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        finish()
    }
}
