package com.jaltetro.biz.wechat.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信回调拦截：返回 true 表示已处理
 */
interface WxCallbackInterceptor {
    fun onReq(request: BaseReq?): Boolean
    fun onResp(response: BaseResp?): Boolean
}
