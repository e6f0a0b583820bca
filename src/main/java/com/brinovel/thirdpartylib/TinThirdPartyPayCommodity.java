package com.brinovel.thirdpartylib;

import org.json.JSONObject;

/**
 * A commodity paid through a TV channel: the order the merchant server made for it and the channel's ids.
 */
public class TinThirdPartyPayCommodity {

    private String skuId;
    private String commodityOrderNumber;
    private String cpId;
    private String appId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCommodityOrderNumber() {
        return commodityOrderNumber;
    }

    public String getCpId() {
        return cpId;
    }

    public String getAppId() {
        return appId;
    }

    /** Takes the order fields of the merchant server's answer ({"data": {...}} or the fields themselves). */
    public void toPayParam(JSONObject jo) {
        JSONObject data = jo.optJSONObject("data");
        JSONObject order = data != null ? data : jo;
        commodityOrderNumber = order.optString("orderNo", commodityOrderNumber);
        cpId = order.optString("cpId", cpId);
        appId = order.optString("appId", appId);
    }

    @Override
    public String toString() {
        return "skuId=" + skuId + ", orderNo=" + commodityOrderNumber + ", cpId=" + cpId + ", appId=" + appId + ", ";
    }
}
