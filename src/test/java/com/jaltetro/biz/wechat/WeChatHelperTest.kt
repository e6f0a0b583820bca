package com.jaltetro.biz.wechat

import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.authorize.IWeChatAuthorizeListener
import com.jaltetro.biz.wechat.payment.IWeChatPaymentListener
import com.jaltetro.biz.wechat.wxapi.WxCallbackInterceptor
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeChatHelperTest {

    private val results = mutableListOf<String>()

    private val authorize = object : IWeChatAuthorizeListener {
        override fun authorizeSuccess(entity: AuthorizeEntity) { results += "auth:${entity.code}" }
        override fun authorizeFail(code: Int, message: String) { results += "authFail:$code" }
    }
    private val payment = object : IWeChatPaymentListener {
        override fun paymentSuccess() { results += "paid" }
        override fun paymentFail(code: Int, message: String) { results += "payFail:$code" }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // as InitializeHelper does
        WeChatHelper.getInstance().init(app, "wx-app-id")
        WeChatHelper.getInstance().registerAuthorizeListener(authorize)
        WeChatHelper.getInstance().registerPaymentListener(payment)
    }

    @Test
    fun wechatAnswersReachTheirListenersThroughTheCallbackActivity() {
        val activity = Robolectric.buildActivity(WeChatCallbackActivity::class.java).setup().get()
        activity.onResp(SendAuth.Resp().apply { errCode = 0; code = "auth-code-1" })
        activity.onResp(SendAuth.Resp().apply { errCode = 0; code = "" })
        activity.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals(listOf("auth:auth-code-1", "authFail:-1", "payFail:-2"), results)
        WeChatHelper.getInstance().unregisterAuthorizeListener(authorize)
        WeChatHelper.getInstance().unregisterPaymentListener(payment)
    }

    @Test
    fun anInterceptorConsumesTheAnswerFirst() {
        var seen = 0
        WeChatHelper.getInstance().registerWxCallbackInterceptor(object : WxCallbackInterceptor {
            override fun onReq(request: BaseReq?) = false
            override fun onResp(response: BaseResp?): Boolean { seen++; return true }
        })
        val activity = Robolectric.buildActivity(WeChatCallbackActivity::class.java).setup().get()
        activity.onResp(SendAuth.Resp().apply { errCode = 0; code = "auth-code-2" })
        WeChatHelper.getInstance().registerWxCallbackInterceptor(null)
        assertEquals(1, seen)
        assertTrue(results.isEmpty())
        WeChatHelper.getInstance().unregisterAuthorizeListener(authorize)
        WeChatHelper.getInstance().unregisterPaymentListener(payment)
    }
}
