/*
 * Static entry points that create a payment object through TinPayFactory, store it in one shared
 * static field and start it with prepay. payment serves native callers, which supply their own
 * config and callback. paymentTV serves the Cocos2d-x script side: it builds its own config and a
 * callback that reports results to JavaScript on the GL thread and shows a QR code. Each call
 * replaces the stored pay, so only the latest payment is tracked, and endShowQR acts on it.
 */
package com.brinovel.paylib;

import android.app.Activity;
import android.util.Log;

import com.brinovel.paylib.entity.TinBaseNativePayCommodity;
import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;
import com.brinovel.paylib.entity.TinPayCommodity;
import com.brinovel.paylib.factory.TinPayFactory;
import com.brinovel.paylib.impl.IPayConfigImp;
import com.brinovel.paylib.impl.TinBaseNativePayResultImpl;
import com.brinovel.paylib.paytype.TinQRPay;
import com.zenririo.Utils.QRUtil;
import com.zenririo.common.ZenriRio;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TinPayContext {
    /**
     * Overwritten by every payment or paymentTV call.
     */
    private static TinBaseNativePay pay;

    /**
     * 支付
     * @param payActivity Context
     * @param commodity 商品对象
     * @param channel 支付渠道
     * @param payType 支付类型
     * @return 支付对象
     */
    public static TinBaseNativePay payment(Activity payActivity, TinBaseNativePayCommodity commodity,
                                           String channel, String payType, IPayConfigImp config,
                                           TinBaseNativePayResultImpl callback){

        //创建支付
        pay =  TinPayFactory.createPay(payActivity, channel, payType, config);
        // A null factory result would throw here, before prepay is called.
        Log.i("paylib", "TinPayFactory.createPay=" + pay.getClass().getName());

        //开始支付
        pay.prepay(commodity,callback);
        // Returned so the caller can keep a reference to this payment.
        return pay;
    }


    /**
     * The last created pay must be a TinQRPay, or the cast throws ClassCastException.
     */
    public static void endShowQR() {
        ((TinQRPay) pay).endShowQR();
    }

    public static void initTinTVPay(){

    }


    /**
     * type is passed as the channel and "NATIVE" as the pay type, and ZenriRio.mContext must
     * be an Activity. The script receives OnPayResult(1, skuId) on success and OnPayResult(2,
     * skuId) on failure.
     */
    public static void paymentTV(final String skuId, final String type) {
        //创建支付
        pay =  TinPayFactory.createPay((Activity) ZenriRio.mContext, type, "NATIVE", new IPayConfigImp() {

            // The order number comes from the prepay response that toOrder parsed.
            @Override
            public String queryOrderUrl(TinBaseNativePayOrderInfo orderInfo) {

                return "https://api.payserver.example/jojosherlock/v1/user/queryOrder?orderNo="+orderInfo.getOut_trade_no();
            }

            @Override
            public String alipayId(){
                return null;
            }

            @Override
            public String commodityUrl(TinBaseNativePayCommodity commodity) {
                // The same unified-order URL is used for every commodity.
                return "https://api.payserver.example/jojosherlock/v1/user/unifiedOrder";
            }


        });
        Log.i("paylib", "TinPayFactory.createPay=" + pay.getClass().getName());

        //开始支付
        TinBaseNativePayCommodity commodity = new TinBaseNativePayCommodity();
        // Only the SKU id is set; prepay sends nothing else from the commodity.
        commodity.setSkuId(skuId);
        // Captured locally so the callbacks cancel their own payment even if a later call replaces
        // the static pay.
        final TinBaseNativePay currentPay = pay;
        pay.prepay(commodity , new TinBaseNativePayResultImpl() {

            @Override
            public void onPaySuccess(TinPayCommodity commodity) {

                // Script calls are posted to the GL thread, and the pay is then cast to TinQRPay
                // so cancelQueryOrder can stop any polling still scheduled.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA,"OnPayResult(%d,\"%s\");",1,skuId));
                    }
                });
                ((TinQRPay)currentPay).cancelQueryOrder();

            }

            @Override
            public void onPayFail(TinPayCommodity commodity, String message) {

                Log.e("qr","\ufffd\ufffd\ufffd\u6d60\ufffd\u6fb6\u8fab\u89e6=====");
                // The failure code 2 is posted the same way, and polling is cancelled afterwards.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA,"OnPayResult(%d,\"%s\");",2,skuId));
                    }
                });

                ((TinQRPay)currentPay).cancelQueryOrder();
            }

            @Override
            public void onPayGetQRUrl(final String url) {




                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        // Builds a 200 by 200 code from the payment URL, with skuId + type as the
                        // second argument.
                        String qrcode = QRUtil.Create2DCode(url, skuId + type, 200,200);


                        // When no code is produced the script is not told to show anything, but
                        // startShowQR below still runs.
                        if(qrcode != null){
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA,"ShowQRLayer(\"%s\");",qrcode));
                        }
                    }
                });

                ((TinQRPay)currentPay).startShowQR();
            }
        });
    }


}
