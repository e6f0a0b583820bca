/*
 * Abstract base for channel-specific TV payment code, plus static entry points that script code
 * calls to buy a SKU. payment or newpayment sets the shared paying flag and asks TinTVPayFactory
 * for the instance matching the current channel. They then call preparePay or newPreparePay, which
 * post an order request; on status 200 the reply is loaded into the subclass's commodity and tvPay
 * passes it to the channel's own pay call. Every outcome reaches a TinThirdPartyPayResultImpl,
 * whose callbacks in the entry points run OnPayResult in script on the GL thread. validateOrder
 * and newValidateOrder look an order up by number and report success only when the server's isPay
 * value is 1.
 */
package com.brinovel.thirdpartylib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zenririo.common.TinInfo;
import com.zenririo.common.ZenriRio;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.SumbitServerTipDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the channel tag, the commodity object and the channel's pay call; this class
 * supplies the server requests before and after that call.
 */
public abstract class TinThirdPartyPay {

    /**
     * Holds the instance the factory most recently returned in payment or newpayment; each call
     * replaces it.
     */
    private static TinThirdPartyPay thirdPartyPay;
    protected static final String Tips = "\u652F\u4ED8\u5931\u8D25";
    protected static final String TAG = "paylib";
    /**
     * Set to true at the start of payment and newpayment; in this class it is cleared only through
     * SetPayingStatus.
     */
    private static boolean isPaying = false;

    /**
     * The returned string is sent as payTag in preparePay's request body and is logged.
     */
    public abstract String channelConfig();

    public abstract String channelDescribe();

    /**
     * Called only after the order request answers status 200 and the commodity has been filled
     * from that reply; impl is the caller's callback, so reporting through it reaches OnPayResult
     * when the purchase began in payment or newpayment.
     */
    public abstract void tvPay(final TinThirdPartyPayCommodity commodity, final TinThirdPartyPayResultImpl impl);

    /**
     * Each prepare method calls this once per purchase and passes the same object to every
     * callback of that purchase.
     */
    public abstract TinThirdPartyPayCommodity getTvPayCommodity();

    //each platform can overide this method to login with special way
    public abstract void login();

    public abstract void vistorLogin();

    public abstract void onBackPressed();

    public abstract void onApplicationCreate(Application application);

    public abstract void onMainActivityCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public static void showDalsaRiaSpalshAD(final Intent intent, final android.app.Activity activity) {

    }

    /**
     * Logs at error level under the paylib tag, whatever the message's severity.
     */
    public static void log(final String msg) {
        android.util.Log.e(TAG, msg);
    }

    /**
     * Within this class, this is the only way to clear the flag that payment and newpayment set.
     */
    public static void SetPayingStatus(boolean bStatus) {
        isPaying = bStatus;
    }

    public static boolean isPaying() {
        return isPaying;
    }

    /**
     * Posts the caller-built params and maps the reply's status to the callback. 200 fills the
     * commodity and hands over to tvPay. -2103 reports success without calling tvPay. -499, 50704
     * and any other status fail with a text naming the code. Unlike preparePay, it adds no payTag
     * and does not set the SKU on the commodity.
     */
    protected void newPreparePay(final Map<String, String> params, final TinThirdPartyPayResultImpl impl) {
        final TinThirdPartyPayCommodity commodity = getTvPayCommodity();
        String preUrl = TinThirdPartyPayUrl.REQUEST_PAYMENT_ORDER_URL;
        // An exact match on this channel string selects the fixed unified-order address; every
        // other channel uses the pre-create URL.
        if (TinInfo.channel().equals("huawei_noad_OTT")) {
            preUrl = "https://api.payserver.example/jojosherlock/v1/user/unifiedOrder";
        }
        log("params =" + params.toString() + "url = " + preUrl);
        // Copied into a final local because the anonymous callback below can capture only
        // effectively final variables.
        final String url = preUrl;
        TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "newPreparePay-->url=" + url + "   param:  " + params.toString());
                Log.i(TAG, "newPreparePay-->onSuccess=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getInt throws JSONException when status is missing or not numeric, so such a
                    // reply ends in the Wrong Json branch.
                    int status = jsonObject.getInt("status");
                    if (status == -2103) {
                        impl.onPaySuccess(commodity);
                    } else if (status == -499) {
                        impl.onPayFail(commodity, "Error Code -499");
                    } else if (status == 50704) {
                        impl.onPayFail(commodity, "Error Code 50704");
                    } else if (status == 200) {
                        // The commodity is filled from the whole reply before tvPay receives it.
                        commodity.toPayParam(jsonObject);
                        Log.i(TAG, "commodity=" + commodity.toString());
                        tvPay(commodity, impl);
                    } else {
                        impl.onPayFail(commodity, "Unknow Error Code");
                    }
                    // A status not listed above is reported as a failure.
                    return;
                } catch (JSONException e) {
                    impl.onPayFail(commodity, "Wrong Json");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                // Transport failures are reported as Net Error, and the content text is discarded.
                impl.onPayFail(commodity, "Net Error");
            }
        });

    }

    /**
     * Builds the request from the SKU id and this channel's payTag, then maps the reply status
     * like newPreparePay. The difference is that here 50701, not -2103, reports success without
     * tvPay.
     */
    protected void preparePay(String skuId, final TinThirdPartyPayResultImpl impl) {
        final TinThirdPartyPayCommodity commodity = getTvPayCommodity();
        // The SKU is stored on the commodity before the request, so success and failure callbacks
        // alike receive it.
        commodity.setSkuId(skuId);

        Log.i(TAG, "commodity=" + commodity.toString());
        final Map<String, String> params = new HashMap<String, String>();
        params.put("productSkuId", skuId);
        params.put("payTag", channelConfig());
        Log.i(TAG, "channel=" + channelConfig());
        String preUrl = TinThirdPartyPayUrl.REQUEST_PAYMENT_ORDER_URL;
        // This check matches the channel exactly, while the else branch matches by substring. A
        // channel named abc_lajion keeps the pre-create URL, and a channel named abc posts to
        // unifiedTVOrder.
        if (TinInfo.channel().equals("huawei_noad_OTT")) {
            preUrl = "https://api.payserver.example/jojosherlock/v1/user/unifiedOrder";
        } else if (!TinInfo.channel().contains("lajion")) {
            preUrl = TinThirdPartyPayUrl.REQUEST_ORDER_NUMBER_URL;
        }
        log("params =" + params.toString() + "url = " + preUrl);
        final String url = preUrl;
        TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "preparePay-->url=" + url + "   param:  " + params.toString());
                Log.i(TAG, "preparePay-->onSuccess=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("status");
                    if (status == 50701) {
                        impl.onPaySuccess(commodity);
                    } else if (status == -499) {
                        impl.onPayFail(commodity, "Error Code -499");
                    } else if (status == 50704) {
                        impl.onPayFail(commodity, "Error Code 50704");
                    } else if (status == 200) {
                        commodity.toPayParam(jsonObject);
                        Log.i(TAG, "commodity=" + commodity.toString());
                        tvPay(commodity, impl);
                    } else {
                        impl.onPayFail(commodity, "Unknow Error Code");
                    }
                    return;
                } catch (JSONException e) {
                    impl.onPayFail(commodity, "Wrong Json");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                impl.onPayFail(commodity, "Net Error");
            }
        });
    }

    // 0 fail 1 sccess
    public static void newpayment(String strParam) {
        // strParam must be a JSON object with string fields payKey, isThirdPartySku and skuId. The
        // flag is set before parsing, so it stays true even when parsing fails and no request is
        // sent.
        isPaying = true;
        try {
            JSONObject obj = new JSONObject(strParam);
            // getString throws JSONException for a missing key; the catch below only prints the
            // trace, so no OnPayResult call happens in that case.
            String payKey = obj.getString("payKey");
            String isThirdPartySku = obj.getString("isThirdPartySku");
            String skuId = obj.getString("skuId");
            // goodsInfo is sent as JSON text mapping the SKU to a quantity of 1; for skuId gem10
            // it is {"gem10":1}.
            JSONObject goodInfo = new JSONObject();
            goodInfo.put(skuId, 1);
            final Map<String, String> params = new HashMap<String, String>();
            params.put("payKey", payKey);
            params.put("isThirdPartySku", isThirdPartySku);
            params.put("goodsInfo", goodInfo.toString());

            // The factory's choice depends only on the current channel, and its result replaces
            // the shared static instance.
            thirdPartyPay = TinTVPayFactory.getTVPayInstance(TinInfo.channel());
            thirdPartyPay.newPreparePay(params, new TinThirdPartyPayResultImpl() {
                @Override
                public void onPaySuccess(TinThirdPartyPayCommodity commodity) {
                    // runOnGLThread queues the script call on the cocos2d-x GL thread instead of
                    // running it on the thread that delivered the result.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            android.util.Log.i(TAG, "newpayment-->Tell Js Success");
                            // For skuId gem10 this evaluates OnPayResult(1,"gem10"); the failure
                            // path sends 0 instead, and the failure reason goes only to the log.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA, "OnPayResult(%d,\"%s\");", 1, skuId));
                        }
                    });

                }

                @Override
                public void onPayFail(TinThirdPartyPayCommodity commodity, final String errorReason) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            android.util.Log.i(TAG, "newpayment-->Tell Js Failed Because " + errorReason);
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA, "OnPayResult(%d,\"%s\");", 0, skuId));
                        }
                    });

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Takes the SKU id directly and leaves request building to preparePay; results reach script in
     * the same form as in newpayment.
     */
    public static void payment(final String skuId) {

        isPaying = true;
        thirdPartyPay = TinTVPayFactory.getTVPayInstance(TinInfo.channel());
        // Logs the concrete class and identity hash of the instance the factory returned.
        Log.i(TAG, "TinPayFactory.createPay=" + thirdPartyPay.getClass().getName() + "\n" + thirdPartyPay.hashCode());
        thirdPartyPay.preparePay(skuId, new TinThirdPartyPayResultImpl() {
            @Override
            public void onPaySuccess(TinThirdPartyPayCommodity commodity) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        android.util.Log.i(TAG, "payment-->Tell Js Success");
                        Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA, "OnPayResult(%d,\"%s\");", 1, skuId));
                    }
                });

            }

            @Override
            public void onPayFail(TinThirdPartyPayCommodity commodity, final String errorReason) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        android.util.Log.i(TAG, "payment-->Tell Js Failed Because " + errorReason);
                        Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.CHINA, "OnPayResult(%d,\"%s\");", 0, skuId));
                    }
                });

            }
        });

    }

    /**
     * Appends the order number to the getOrder URL and issues a GET. Success needs status 200, a
     * data field, and an isPay value of 1 inside data.orderDetail. data and orderDetail are read
     * as strings and parsed again, so each may be a nested object or JSON-encoded text.
     */
    public static void newValidateOrder(final TinThirdPartyPayCommodity commodity, final TinThirdPartyPayResultImpl impl) {
        String getOrdercUrl = TinThirdPartyPayUrl.NEW_VALIDATE_ORDER_UR + commodity.getCommodityOrderNumber();
        TinHttpClient.getInstance().get(getOrdercUrl, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "newValidateOrder--onSuccess=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int result = jsonObject.getInt("status");
                    // A status of 200 without data skips every branch below and ends as Unknow
                    // Error Code.
                    if (result == 200 && jsonObject.has("data")) {//SUCCESS
                        String ret = jsonObject.getString("data");
                        JSONObject json = new JSONObject(ret);
                        String orderDetail = json.getString("orderDetail");
                        json = new JSONObject(orderDetail);
                        // isPay must be an integer; any other value, 0 included, is reported as
                        // Server Confiem Not Purchase.
                        int nOrderStatus = json.getInt("isPay");
                        if (1 == nOrderStatus) {
                            impl.onPaySuccess(commodity);

                        } else {
                            impl.onPayFail(commodity, "Server Confiem Not Purchase");
                        }
                    } else if (result == -499) {
                        impl.onPayFail(commodity, "Error Code -499");
                    } else if (result == 50702) {
                        impl.onPayFail(commodity, "Error Code 50702");
                    } else if (result == 50703) {
                        impl.onPayFail(commodity, "Error Code 50703");
                    } else {
                        impl.onPayFail(commodity, "Unknow Error Code");
                    }

                } catch (JSONException e) {
                    impl.onPayFail(commodity, "Wrong Json");
                    e.printStackTrace();
                }

                return;
            }

            @Override
            public void onFailure(String content) {
                impl.onPayFail(commodity, "Net Error");
            }
        });

    }

    /**
     * The same lookup against queryOrder, except that isPay is read straight from data with no
     * orderDetail level. Some channels also get a tip dialog or extra query parameters first.
     */
    public static void validateOrder(final TinThirdPartyPayCommodity commodity, final TinThirdPartyPayResultImpl impl) {
        android.util.Log.i(TAG, "validateOrder");
        // This uses contains where the prepare methods use equals, so a longer channel name that
        // contains this string skips the dialog here but does not get the fixed URL there.
        if (!TinInfo.channel().contains("huawei_noad_OTT")) {

            // The dialog is posted to the UI handler because Android view work must run on the
            // main thread.
            ZenriRio.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    SumbitServerTipDialog.getInstance(ZenriRio.mContext, 5000, 1000);
                }
            });
        }

        String getOrdercUrl = TinThirdPartyPayUrl.VALIDATE_ORDER_URL + commodity.getCommodityOrderNumber();
        // For order number 123 on a matching channel, the URL ends
        // queryOrder?orderNo=123&cpId=...&appId=..., with both values taken from the commodity.
        if (TinInfo.channel().contains("kangjia_tv")){
            getOrdercUrl +=  "&cpId=" + commodity.getCpId() + "&appId=" + commodity.getAppId();
        }
        TinHttpClient.getInstance().get(getOrdercUrl, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "validateOrder-->onSuccess=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int result = jsonObject.getInt("status");
                    if (result == 200 && jsonObject.has("data")) {//SUCCESS
                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        int nOrderStatus = json.getInt("isPay");
                        if (1 == nOrderStatus) {
                            impl.onPaySuccess(commodity);

                        } else {
                            impl.onPayFail(commodity, "Server Confirm Not Purchase");
                        }
                        return;
                    } else if (result == -499) {
                        impl.onPayFail(commodity, "Error Code -499");
                    } else if (result == 50702) {
                        impl.onPayFail(commodity, "Error Code 50702");
                    } else if (result == 50703) {
                        impl.onPayFail(commodity, "Error Code 50703");
                    } else {
                        impl.onPayFail(commodity, "Unknow Error Code");
                    }

                } catch (JSONException e) {
                    impl.onPayFail(commodity, "Wrong Json");
                    e.printStackTrace();
                }

                return;
            }

            @Override
            public void onFailure(String content) {
                impl.onPayFail(commodity, "Net Error");
            }
        });

    }

}
