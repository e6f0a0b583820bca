package com.brinovel.paylib_wechatpay.entity;

import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;

import org.json.JSONObject;

/**
 * A WeChat order: the order number and QR code url, plus what the WeChat app needs to pay in-app.
 */
public class WechatOderInfo extends TinBaseNativePayOrderInfo {

    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public void toOrder(JSONObject object) {
        super.toOrder(object);
        prepayId = object.optString("prepayId", prepayId);
        noncestr = object.optString("nonceStr", noncestr);
        timestamp = object.optString("timeStamp", timestamp);
        sign = object.optString("sign", sign);
    }
}
