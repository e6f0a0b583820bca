/*
 * Receives WeChat responses and, for payment responses only, forwards the error code to the
 * native-pay handler before the base class's own handling.
 */
package com.brinovel.paylib_wechatpay.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.brinovel.paylib_wechatpay.TinWechatNativePay;
import com.brinovel.wechat.TinWXEntryActivity;

/**
 *微信的回调
 */
public class TinWXPayEntryActivity extends TinWXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Needs a TinWechatNativePay to have been constructed first, otherwise the static
            // handler is null.
            TinWechatNativePay.handler.sendEmptyMessage(baseResp.errCode);
        }
        super.onResp(baseResp);

    }
}
