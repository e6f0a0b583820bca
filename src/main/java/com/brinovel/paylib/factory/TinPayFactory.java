package com.brinovel.paylib.factory;

import android.app.Activity;

import com.brinovel.paylib.TinBaseNativePay;
import com.brinovel.paylib.impl.IPayConfigImp;
import com.brinovel.paylib_wechatpay.TinWechatNativePay;
import com.brinovel.paylib_wechatpay.TinWechatQRPay;

/**
 * Chooses the payment for a channel and a pay type ("NATIVE": a QR code to scan, otherwise in-app).
 */
public class TinPayFactory {

    public static TinBaseNativePay createPay(Activity activity, String channel, String payType, IPayConfigImp config) {
        if ("wechat".equalsIgnoreCase(channel)) {
            if ("NATIVE".equals(payType)) {
                return TinWechatQRPay.getInstance(activity, config);
            }
            return TinWechatNativePay.getInstance(activity, config);
        }
        throw new IllegalArgumentException("no payment for channel " + channel);
    }
}
