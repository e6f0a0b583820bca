/*
 * QR-code variant of the WeChat payment that relies on the base QR flow and only supplies the
 * WechatOderInfo order type, the channel name and its source code.
 */
package com.brinovel.paylib_wechatpay;

import android.app.Activity;

import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;
import com.brinovel.paylib.impl.IPayConfigImp;
import com.brinovel.paylib.paytype.TinQRPay;
import com.brinovel.paylib_wechatpay.entity.WechatOderInfo;

public class TinWechatQRPay extends TinQRPay {

    private static TinWechatQRPay wechatQRPay;

    /**
     * Lazily created singleton; the arguments matter only on the first call.
     */
    public static TinWechatQRPay getInstance(Activity context, IPayConfigImp payConfigImp) {
        if (wechatQRPay == null) {
            wechatQRPay = new TinWechatQRPay(context, payConfigImp);
        }
        return wechatQRPay;
    }

    public TinWechatQRPay(Activity context, IPayConfigImp payConfigImp) {
        super(context, payConfigImp);
    }

    @Override
    public TinBaseNativePayOrderInfo getOrderInfo() {
        return new WechatOderInfo();
    }

    @Override
    public String getChannel() {
        return "wechat";
    }

    @Override
    public int getSource() {
        // This source code differs from the native WeChat payment, which reports 21.
        return 22;
    }
}
