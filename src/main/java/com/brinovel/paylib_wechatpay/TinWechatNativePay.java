/*
 * Runs the WeChat in-app payment. pay() fills a PayReq from the prepay data in a WechatOderInfo
 * and sends it through the shared WeChat API. The result arrives later through the static handler,
 * which the WeChat callback activity feeds with the response error code. A zero code reports
 * success through onGetPayResult, and any other code reports failure to the callback.
 */
package com.brinovel.paylib_wechatpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;
import com.brinovel.paylib.impl.IPayConfigImp;
import com.brinovel.paylib.paytype.TinNativePay;
import com.brinovel.paylib_wechatpay.entity.WechatOderInfo;
import com.brinovel.wechat.TinWXAPIManager;

public class TinWechatNativePay extends TinNativePay {

    public static Handler handler;

    private static TinWechatNativePay wechatNativePay;

    /**
     * The arguments are used only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static TinWechatNativePay getInstance(Activity context, IPayConfigImp payConfigImp) {
        if (wechatNativePay == null) {
            wechatNativePay = new TinWechatNativePay(context, payConfigImp);
        }
        return wechatNativePay;
    }

    @SuppressLint("HandlerLeak")
    public TinWechatNativePay(Activity context, IPayConfigImp payConfigImp) {
        super(context, payConfigImp);
        // Each construction replaces the static handler. The no-argument Handler binds to the
        // looper of the constructing thread, so construct this on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    onGetPayResult(orderInfo);
                } else {
                    callback.onPayFail(commodity, "微信支付失败");
                }
            }
        };
    }

    @Override
    public void pay(TinBaseNativePayOrderInfo orderInfo) {
        // The cast needs the order info type created by getOrderInfo; any other subtype throws
        // ClassCastException.
        WechatOderInfo oderInfo = (WechatOderInfo) orderInfo;
        PayReq req = new PayReq();
        req.appId = TinWXAPIManager.sharedAppID();
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";

        req.prepayId = oderInfo.getPrepayId();
        req.nonceStr = oderInfo.getNoncestr();
        req.timeStamp = oderInfo.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = oderInfo.getSign();
        //微信的api
        TinWXAPIManager.sharedAPI().sendReq(req);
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
        return 21;
    }
}
