/*
 * Runs a payment through the merchant server in two stages: prepay posts the commodity's SKU id,
 * with the subclass's channel and trade type, to the prepay URL, fills the subclass's order object
 * from the response and hands off to onGetOrder. onGetPayResult then polls the query URL one round
 * at a time, one second apart, until the order reports isPay 1, an error status arrives or
 * isContinueQuery says to stop. The commodity, orderInfo and callback fields are set by prepay and
 * read by the polling callbacks, so prepay must run before onGetPayResult. cancelQueryOrder stops
 * later rounds and cancels the request in flight.
 */
package com.brinovel.paylib;

import android.app.Activity;
import android.util.Log;

import com.brinovel.paylib.entity.TinBaseNativePayCommodity;
import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;
import com.brinovel.paylib.impl.IPayConfigImp;
import com.brinovel.paylib.impl.TinBaseNativePayResultImpl;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.http.TinHttpRequestHandle;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接支付
 * <br/>通过商户服务器进行调用统一下单
 */
public abstract class TinBaseNativePay {

    /**
     * 查询轮询超时时间 5秒
     */
    private static final int POLLING_OVER_TIME = 5000;
    /**
     * Kept for subclasses; payConfig supplies both the prepay URL and the order query URL.
     */
    protected Activity activity;
    protected IPayConfigImp payConfig;

    /**
     * The three fields below are replaced by each prepay call and read later by the polling
     * callbacks, so they belong to the latest order.
     */
    protected TinBaseNativePayCommodity commodity;
    protected TinBaseNativePayOrderInfo orderInfo;
    protected TinBaseNativePayResultImpl callback;

    //首次查询订单的时间
    private long time;
    /**
     * Set false by the first polling round and never reset in this class, so time stays at that
     * first round for the life of the instance.
     */
    private boolean isFirstPolling = true;
    /**
     * Cleared on payment success or by cancelQueryOrder, and checked after each one-second sleep
     * before another round starts.
     */
    protected boolean isContinuePolling = true;
    /**
     * Reset at the start of each round and set when isPay is 1, so a late network failure cannot
     * report a failure after success.
     */
    private boolean isPaySuccess;

    /**
     * Replaced by every round, so it always points at the most recent query request.
     */
    private TinHttpRequestHandle queryOrderRequest;


    public TinBaseNativePay(Activity activity, IPayConfigImp payConfig) {
        this.activity = activity;
        this.payConfig = payConfig;
    }

    public abstract int getSource();

    /**
     * 下单 商品ID
     *
     * @param commodity 商品对象
     *
     */
    public void prepay(final TinBaseNativePayCommodity commodity, final TinBaseNativePayResultImpl callback) {
        {
            // Stored before the request is sent because the async callbacks and later polling read
            // these fields.
            this.commodity = commodity;

            this.callback = callback;

            // Form parameters for the prepay POST: the SKU id plus the subclass's channel and
            // trade type.
            final Map<String, String> map = new HashMap<String, String>();
            map.put("productSkuId", commodity.getSkuId());
            map.put("payTag", getChannel());
            map.put("tradeType", getTradeType());


            // Asynchronous POST; the result arrives in exactly one of onSuccess or onFailure
            // below.
            TinHttpClient.getInstance().post(getPrepayUrl(commodity), map, new TinHttpClientInterface() {
                @Override
                public void onSuccess(String responseString) {


                    try {
                        Log.i("paylib", "responseString=" + responseString);
                        final JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws JSONException when status is missing or not numeric; the
                        // catch below reports that as a failure.
                        final int status = jsonObject.getInt("status");
                        if (status == 200) {
                            // The subclass supplies the order object, toOrder fills orderNo and
                            // codeUrl from data, and onGetOrder is the subclass's hook for the
                            // next step.
                            orderInfo = getOrderInfo();
                            orderInfo.toOrder(jsonObject.getJSONObject("data"));
                            onGetOrder();
                        } else if (status == -499) {
                            callback.onPayFail(commodity, "prepay error code: -499");
                        } else if (status == 50704) {
                            callback.onPayFail(commodity, "prepay error code: 50704");
                        } else if (status == 50701) {
                            // Status 50701 is reported as success straight away, without polling.
                            callback.onPaySuccess(commodity);
                        } else if (status == -410 || status == -411) {

                            // For -410 or -411 the token is validated and, on success, prepay is
                            // sent again with the same commodity and callback; this code sets no
                            // limit on such retries.
                            NetWorkController.getInstance().validateToken(new ValidateTokenImpl() {
                                @Override
                                public void onValidateTokenSuccess(String message) {
                                    //刷新token成功 重新请求prepay
                                    prepay(commodity, callback);
                                }

                                @Override
                                public void onValidateTokenFail(String message) {
                                    //刷新token失败
                                    callback.onPayFail(commodity, "prepay onValidateTokenFail");
                                }
                            });

                        } else {
                            // Any status not handled above goes to the callback with its number.
                            callback.onPayFail(commodity, "prepay fail status:" + status);
                        }
                    } catch (JSONException e) {

                        // Reached when the body is not JSON or status or data is missing.
                        callback.onPayFail(commodity, "prepay fail JsonException");

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Transport-level failure of the prepay POST.
                    callback.onPayFail(commodity, "prepay fail: " + errorMessage);
                }
            });
        }
    }

    protected abstract String getChannel();

    protected abstract String getTradeType();

    /**
     * Default prepay URL comes from the config; subclasses can override it per commodity.
     */
    protected String getPrepayUrl(TinBaseNativePayCommodity commodity){
        return payConfig.commodityUrl(commodity);
    }

    protected abstract TinBaseNativePayOrderInfo getOrderInfo();

    protected abstract void onGetOrder();

    /**
     * One polling round: sends a GET and, while unpaid, schedules the next round from inside its
     * own callback.
     */
    public void onGetPayResult(final TinBaseNativePayOrderInfo orderInfo) {

        Log.e("qr", "start get pay Result=====");

        isPaySuccess = false;

        // Only the first round stamps time; isContinueQuery measures its 5000 ms window from this
        // moment.
        if (isFirstPolling) {
            time = System.currentTimeMillis();
            isFirstPolling = false;
        }
        String queryUrl = payConfig.queryOrderUrl(orderInfo);
        // The handle is kept so cancelQueryOrder can cancel this round's request.
        queryOrderRequest = TinHttpClient.getInstance().get(queryUrl, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                try {

                    Log.e("qr", "start get pay Result=====" + responseString);

                    final JSONObject jsonObject = new JSONObject(responseString);
                    final int status = jsonObject.getInt("status");
                    if (status == 200) {
                        final JSONObject dataobj = jsonObject.getJSONObject("data");
                        int isPay = dataobj.getInt("isPay");
                        // isPay 1 ends polling and reports success once.
                        if (isPay == 1) {
                            isContinuePolling = false;
                            isPaySuccess = true;
                            callback.onPaySuccess(commodity);
                        } else if (isContinueQuery()) {
                            Thread.sleep(1000);
                            if(isContinuePolling)
                            onGetPayResult(orderInfo);
                        } else {
                            // Not paid and the query window has closed.
                            callback.onPayFail(commodity, "isContinueQuery false");
                        }
                    } else if (status == -499) {
                        callback.onPayFail(commodity, "queryOrder error code: -499");
                    } else if (status == 50702) {
                        callback.onPayFail(commodity, "queryOrder error code: 50702");
                    } else if (status == 50703) {
                        callback.onPayFail(commodity, "queryOrder error code: 50703");
                    } else {
                        // Other statuses pass the server's info text on; a missing info key throws
                        // and is caught below.
                        callback.onPayFail(commodity, jsonObject.getString("info"));
                    }
                } catch (JSONException e) {

                    // Malformed JSON is treated like a network failure, so it may retry.
                    onFailure(null);

                } catch (InterruptedException e) {
                    // An interrupted sleep ends polling without calling the callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

                // A failure that arrives after success was recorded is ignored.
                if (!isPaySuccess) {
                    // Same one-second retry as the unpaid branch in onSuccess.
                    if (isContinueQuery()) {

                        try {

                            Thread.sleep(1000);
                            if(isContinuePolling)
                            onGetPayResult(orderInfo);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isPaySuccess = false;
                        callback.onPayFail(commodity, "isContinueQuery false");
                    }
                }
            }
        });
    }

    /**
     * 是否继续查询订单状态
     *
     */
    private boolean isContinueQuery() {

        // With a code URL present the query never times out, and polling runs until payment, an
        // error status or cancelQueryOrder.
        if(orderInfo.getCode_url() != null){
            return true;
        }

        // Without a code URL: first round at 0 ms, check at 4200 ms gives 4200 < 5000, so
        // continue; check at 5300 ms stops and reports failure.
        if(System.currentTimeMillis() - time < POLLING_OVER_TIME){
            return true;
        }

        return false;
    }

    protected void cancelQueryOrder() {
        // The flag is cleared first so a round that is sleeping does not start another after the
        // cancel.
        isContinuePolling = false;
        if (queryOrderRequest != null) {
            TinHttpClient.getInstance().cancelHandle(queryOrderRequest);
        }
    }



}
